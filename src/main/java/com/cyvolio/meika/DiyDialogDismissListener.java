/*
 * Dialog button listener that closes the dialog for any button pressed and does nothing else.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class DiyDialogDismissListener implements DialogInterface.OnClickListener {

	final DiyActivity activity;

	DiyDialogDismissListener (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
