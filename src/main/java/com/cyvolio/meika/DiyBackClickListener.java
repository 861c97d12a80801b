/*
 * Click listener that asks the activity to save the image on every click.
 */
package com.cyvolio.meika;

import android.view.View;

class DiyBackClickListener implements View.OnClickListener{

	final DiyActivity activity;
	DiyBackClickListener (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveImage();
	}
}
