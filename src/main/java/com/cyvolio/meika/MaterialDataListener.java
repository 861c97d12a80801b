/*
 * Reacts to changes reported by the photo grid fragments. Each callback first refreshes the
 * activity's current fragment reference, so its checks use the visible page.
 */
package com.cyvolio.meika;

class MaterialDataListener implements PhotoGridListener {
	
	final MaterialManagerActivity activity;
	
	MaterialDataListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDeleted() {
		activity.updateCurrentFragment();
		// Edit mode ends once deletion leaves the grid empty. If items remain but none is
		// selected, the delete button is disabled.
		if (activity.editMode
				&& activity.currentFragment.getTotalCount() == 0) {
			activity.setEditMode(false, null);
		}
		if (activity.editMode
				&& (!activity.currentFragment.hasSelection())) {
			activity.deleteButton.setEnabled(false);
		}
	}

	@Override
	public void onModeChanged(int mode) {
		activity.updateCurrentFragment();
		// Mode changes reported for a mode other than the current fragment's are ignored.
		if (mode == activity.currentFragment.getMode()) {
			activity.updateTitleCount();
			// 当前素材视图个数为0，切换回非编辑模式
			if (activity.editMode
					&& activity.currentFragment.getTotalCount() == 0) {
				activity.setEditMode(false, null);
			}
		}
	}

	@Override
	public void onSelectionChanged(boolean has) {
		activity.updateCurrentFragment();
		if (has) {
			activity.deleteButton.setEnabled(true);
		} else if (activity.currentFragment.hasSelection()) {
			activity.deleteButton.setEnabled(true);
		} else {
			activity.deleteButton.setEnabled(false);
		}
		activity.updateEditButton(activity.currentFragment.getSelectedCount() == activity.currentFragment.getTotalCount());
	}

}
