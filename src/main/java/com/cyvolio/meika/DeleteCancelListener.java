/*
 * Negative button of the delete confirmation dialog: it closes the dialog and calls
 * com.umeng.a.f.a with the cancel event id and the activity's stat params.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	DeleteCancelListener(DeleteClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 报点.
		com.umeng.a.f.a(parent.activity, "id_mm_canceldel", parent.activity.getStatParams());
	}
}
