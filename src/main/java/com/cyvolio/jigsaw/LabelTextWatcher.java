package com.cyvolio.jigsaw;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps a label's text and size in step with its edit box. */
class LabelTextWatcher implements TextWatcher {

	final JigsawLabelLayerView owner;

	LabelTextWatcher(JigsawLabelLayerView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is stored first, since updateLayerRect sizes the label from it.
		owner.text = s.toString();
		owner.updateLayerRect();
	}
}
