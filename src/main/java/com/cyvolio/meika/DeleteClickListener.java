/*
 * Handles the delete button. If nothing is selected in the current fragment, it shows a toast and
 * stops. Otherwise it opens a confirmation dialog whose buttons go to DeleteConfirmListener and
 * DeleteCancelListener. Both reach the activity through this listener's activity field.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.Toast;

import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.ToastManager;

// 删除按钮事件处理.
class DeleteClickListener implements View.OnClickListener {
	
	final MaterialManagerActivity activity;
	
	DeleteClickListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.currentFragment.hasSelection()) {
			ToastManager.makeToast(activity, "请选择需要删除的素材", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 弹出对话框，询问是否确定删除.
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
				activity);
		alertDialogBuilder.setTitle("是否确定删除选中的素材？");
		alertDialogBuilder.setPositiveButton("确定", new DeleteConfirmListener(this));
		alertDialogBuilder.setNegativeButton("取消", new DeleteCancelListener(this));

		// The dialog is shown without waiting for an answer; the deletion itself happens later, in
		// DeleteConfirmListener.
		alertDialogBuilder.create().show();
		// 报点.
		com.umeng.a.f.a(activity, "id_mm_delete", activity.getStatParams());
	}
}
