/*
 * Flips edit mode on each tap and applies it through setEditMode with no item preselected.
 * com.umeng.a.f.a is called only when entering edit mode.
 */
package com.cyvolio.meika;

import android.view.View;

// 编辑按钮事件处理.
class EditToggleListener implements View.OnClickListener {
	
	final MaterialManagerActivity activity;
	
	EditToggleListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;
		activity.setEditMode(activity.editMode, null);
		// 报点
		if (activity.editMode) {
			com.umeng.a.f.a(activity, "id_mm_edit", activity.getStatParams());
		}
	}
}
