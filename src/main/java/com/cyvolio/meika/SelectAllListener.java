/*
 * Each tap toggles the select-all state read from the button's tag, treating a missing tag as
 * unchecked. It applies the new state to the current fragment and to the edit button, and calls
 * com.umeng.a.f.a only when selecting all.
 */
package com.cyvolio.meika;

import android.view.View;

// 全选事件处理.
class SelectAllListener implements View.OnClickListener {
	
	final MaterialManagerActivity activity;
	
	SelectAllListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Boolean checked = v.getTag() == null ? false : ((Boolean) v.getTag());
		checked = !checked;
		activity.currentFragment.selectAll(checked);
		activity.updateEditButton(checked);
		// 如果是全选操作，进行报点.
		if (checked) {
			com.umeng.a.f.a(activity, "id_mm_selectall", activity.getStatParams());
		}
	}
}
