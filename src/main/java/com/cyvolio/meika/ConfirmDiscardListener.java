package com.cyvolio.meika;

import android.content.DialogInterface;

/** Leaves the DIY editor, dropping what was not saved. */
class ConfirmDiscardListener implements DialogInterface.OnClickListener {

	final DiyActivity activity;

	ConfirmDiscardListener(DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
