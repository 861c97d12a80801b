/*
 * Click handler that reads the current text from the activity's editText and hands it to
 * finishOnBackWithText.
 */
package com.cyvolio.meika;

import android.view.View;

class SubmitTextClickListener implements View.OnClickListener {

	final EditTextLayerExActivity activity;

	SubmitTextClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishOnBackWithText(activity.editText.getText().toString());
	}

}
