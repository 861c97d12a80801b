/*
 * Callbacks from the template grid for selection changes, deletions and completed loads.
 */
package com.cyvolio.meika;

public interface PhotoGridListener {

	void onSelectionChanged(boolean isSelected);

	void onDeleted();

	void onModeChanged(int mode);
}
