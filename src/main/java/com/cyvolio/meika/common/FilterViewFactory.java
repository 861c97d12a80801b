/*
 * Builds the item view each list row uses, which lets callers choose the row layout.
 */
package com.cyvolio.meika.common;

import android.app.Activity;

public interface FilterViewFactory {
	public FilterItemView createView(Activity activity);
}
