/*
 * Switches between the keyboard and the style toolbar. It marks the monitor as initialized and the
 * activity as ready, so the layout listener skips its own toggle handling. It then either hides
 * the keyboard and shows the toolbar, or toggles the soft input, and finally flips styleToggled.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardToggleClickListener implements View.OnClickListener {

	final EditTextLayerExActivity activity;

	KeyboardToggleClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.keyboardHelper != null) {
			activity.keyboardHelper.setInitialized(true);
		}
		activity.isReady = true;
		if (activity.toolbarLayout.getVisibility() == View.GONE) {
			// The keyboard is hidden only if the monitor saw it shown, because toggleSoftInput
			// would otherwise open it.
			if (activity.keyboardHelper.inputMethodVisible) {
				((InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			activity.toolbarLayout.setVisibility(View.VISIBLE);
		}
		else {
			((InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.setStyleToggled(!activity.styleToggled);
	}

}
