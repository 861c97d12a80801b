/*
 * Interface for a view that accepts a chosen category item and switches its loading state.
 */
package com.cyvolio.meika;

interface MakeViewCallback {
	void setTemplate(CategoryItem item);

	void setLoading(boolean loading);
}
