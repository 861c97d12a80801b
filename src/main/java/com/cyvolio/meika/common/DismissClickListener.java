/*
 * Closes the given PopupWindow whenever the view it is attached to is clicked.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements android.view.View.OnClickListener {

	private final PopupWindow window;

	DismissClickListener(PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View paramView) {
		this.window.dismiss();
	}
}
