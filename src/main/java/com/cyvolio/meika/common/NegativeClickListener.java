/*
 * Forwards a click on the negative button to the builder's negativeListener with BUTTON_NEGATIVE;
 * the dialog stays open unless that listener dismisses it.
 */
package com.cyvolio.meika.common;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	
	private final ThemedDialog dialog;
	
	NegativeClickListener(AlertDialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
}
