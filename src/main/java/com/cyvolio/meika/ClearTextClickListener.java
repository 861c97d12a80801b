/*
 * Click handler that empties the owning EditTextWithDelete's inner editText by setting its text to
 * an empty string.
 */
package com.cyvolio.meika;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	final EditTextWithDelete owner;

	ClearTextClickListener(EditTextWithDelete owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.editText.setText("");
	}

}
