/*
 * Passes a cancel-button click to the dialog's cancelListener as BUTTON_NEGATIVE, reading it at
 * click time; with none set, the click does nothing.
 */
package com.cyvolio.meika.common;

import android.content.DialogInterface;
import android.view.View;

class ProgressDialogCancelListener implements View.OnClickListener {
	
	final DownloadProgressDialog dialog;
	
	ProgressDialogCancelListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		
	}
	
}
