package com.cyvolio.meika;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the text on the layer as it is typed in the short editor. */
class TextWatcherImpl implements TextWatcher {

	final EditTextLayerActivity activity;

	TextWatcherImpl(EditTextLayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The callback is static; while it is null, typing updates nothing.
		if (EditTextLayerActivity.callback != null) {
			// Called after every edit with the whole text, not just the change.
			EditTextLayerActivity.callback.setText(s.toString());
		}
	}
}
