/*
 * Click handler that reads the current text from the activity's editText and hands it to
 * finishWithText.
 */
package com.cyvolio.meika;

import android.view.View;

class ApplyTextClickListener implements View.OnClickListener {

	final EditTextLayerExActivity activity;

	ApplyTextClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String newtext = activity.editText.getText().toString();
		activity.finishWithText(newtext);
	}

}
