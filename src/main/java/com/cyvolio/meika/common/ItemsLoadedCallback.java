/*
 * Receives ItemLoadTask's two item lists, each with a count that can be smaller than the list
 * size.
 */
package com.cyvolio.meika.common;

import java.util.ArrayList;

public interface ItemsLoadedCallback {
	void onItemsLoaded(
			ArrayList<MaterialItem> decorations, int decorationCount,
			ArrayList<MaterialItem> templates, int templateCount);
}
