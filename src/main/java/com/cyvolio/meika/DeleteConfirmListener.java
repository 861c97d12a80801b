/*
 * Confirm button of the delete dialog: it closes the dialog and has the current fragment delete
 * its selection. The fragment is read at click time, so whichever page is current then does the
 * deleting.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

// 删除确定后处理.
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	DeleteConfirmListener(DeleteClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.overridePendingTransition(
				android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		parent.activity.currentFragment.deleteSelected();
		// 报点.
		com.umeng.a.f.a(parent.activity, "id_mm_confirmdel", parent.activity.getStatParams());
	}
}
