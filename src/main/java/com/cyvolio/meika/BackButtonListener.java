/*
 * Handles the material manager's back button. In edit mode a press only leaves edit mode.
 * Otherwise it closes the page with a slide-left-in, slide-right-out transition.
 */
package com.cyvolio.meika;

import android.view.View;

// 返回按钮事件处理.
class BackButtonListener implements View.OnClickListener {
	
	final MaterialManagerActivity activity;
	
	BackButtonListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.editMode) {
			activity.setEditMode(false, null);
		} else {
			activity.finish();
			// 关闭当前页面时的转场效果
			activity.overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
