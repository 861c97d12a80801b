/*
 * Closes the dialog, finishes the activity it was built with and plays a slide-to-the-right exit
 * animation; any activity can use it for a confirm button.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.DialogInterface;

/** Leaves an editor, dropping what was not saved. */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
