/*
 * Handler that runs UI work for EditTextLayerExActivity on the looper of the thread that created
 * it. Message 1 reloads the font list. SHOWKEYBOARD hides the toolbar, clears the style toggle and
 * asks the input method to show on the inner edit field.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class EditTextLayerHandler extends Handler {

	EditTextLayerHandler(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	final EditTextLayerExActivity activity;

	/** Closes the style panel and brings the keyboard back. */
	static final int SHOWKEYBOARD = 2;
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// what 1 is sent by EditTextLayerTimerTask from its timer thread.
		case 1:
			activity.refreshFontList();
			break;
		case SHOWKEYBOARD:
			activity.setToolbarVisible(false);
			activity.setStyleToggled(false);
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.editText.editText, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}

}
