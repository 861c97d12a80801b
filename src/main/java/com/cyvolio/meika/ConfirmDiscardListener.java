package com.cyvolio.meika;

/** Leaves the DIY editor, dropping what was not saved. */
class ConfirmDiscardListener extends ExitConfirmListener {

	ConfirmDiscardListener(DiyActivity activity) {
		// Behaves the same as ExitConfirmListener, with the DIY editor as the activity.
		super(activity);
	}
}
