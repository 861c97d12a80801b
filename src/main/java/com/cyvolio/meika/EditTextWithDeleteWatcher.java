/*
 * Text watcher for EditTextWithDelete that shows the clear button only while the text is non-empty
 * and passes all three TextWatcher callbacks on to the owner's optional textWatcher.
 */
package com.cyvolio.meika;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditTextWithDeleteWatcher implements TextWatcher {

	EditTextWithDeleteWatcher(EditTextWithDelete edittext) {
		this.edittext = edittext;
	}
	final EditTextWithDelete edittext;
	
	@Override
	public void afterTextChanged(Editable s) {
		// The button is updated before forwarding, so the owner's watcher already sees the new
		// visibility.
		if (s.toString().isEmpty()) {
			edittext.clearButton.setVisibility(View.GONE);
		}
		else {
			edittext.clearButton.setVisibility(View.VISIBLE);			
		}
		// A null textWatcher is allowed, and then only the button visibility is handled.
		if (edittext.textWatcher != null) {
			edittext.textWatcher.afterTextChanged(s);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (edittext.textWatcher != null) {
			edittext.textWatcher.beforeTextChanged(s, start, count, after);
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (edittext.textWatcher != null) {
			edittext.textWatcher.onTextChanged(s, start, before, count);
		}
	}

}
