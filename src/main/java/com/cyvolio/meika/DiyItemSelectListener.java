/*
 * Turns a text layer result into a call that opens the activity's text editor with the given title
 * and layer.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.layer.TextLayer;

class DiyItemSelectListener implements OnResultListener {

	final DiyActivity activity;

	DiyItemSelectListener (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(TextLayer textLayer, String title) {
		activity.openTextEditor (title, textLayer);
	}
}
