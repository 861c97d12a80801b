/*
 * Receives the filter index, not the list position, of a tapped filter.
 */
package com.cyvolio.meika.common;

public interface FilterSelectCallback {
	void onFilterSelected(int filterIndex);
}
