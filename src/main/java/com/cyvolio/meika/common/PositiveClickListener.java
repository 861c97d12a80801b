/*
 * Forwards a click on the positive button to the builder's current positiveListener with
 * BUTTON_POSITIVE; dismissing the dialog is left to that listener.
 */
package com.cyvolio.meika.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	
	final AlertDialogBuilder builder;
	
	private final ThemedDialog dialog;
	
	PositiveClickListener(AlertDialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
	
}
