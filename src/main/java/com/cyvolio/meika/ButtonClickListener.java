/*
 * Click handler for one button in a list: it selects the child at its stored position in the owner
 * fragment's style adapter, then marks that button as selected in the fragment.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.Button;

class ButtonClickListener implements View.OnClickListener {
	final ButtonListCallback owner;
	private final int position;
	private final Button button;

	ButtonClickListener(ButtonListCallback owner, int position, Button button) {
		this.owner = owner;
		this.position = position;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		owner.fragment.styleAdapter.selectChild(position);
		owner.fragment.selectButton(button);
	}

}
