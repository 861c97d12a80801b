/*
 * Click listener that asks the activity to confirm exiting on every click.
 */
package com.cyvolio.meika;

import android.view.View;

class DiyMenuClickListener implements View.OnClickListener {

	final DiyActivity activity;

	DiyMenuClickListener (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}

}
