/*
 * After every edit of the watched text, asks the share activity to update its word count; the
 * other two callbacks do nothing, and the text is not passed on.
 */
package com.cyvolio.meika;

import android.text.Editable;
import android.text.TextWatcher;

/** Recounts the Weibo text as it is typed. */
class WeiboTextWatcher implements TextWatcher {

	final WeiboShareActivity activity;

	WeiboTextWatcher(WeiboShareActivity activity) {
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
		activity.updateWordCount();
	}
}
