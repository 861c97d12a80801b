package com.cyvolio.meika;

import android.os.Handler;
import android.os.Message;

/**
 * Runs font list refreshes on the handler's thread.
 */
class EditTextLayerHandler extends Handler {

	EditTextLayerHandler(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	final EditTextLayerExActivity activity;
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// what 1 is the message EditTextLayerTimerTask sends.
		case 1:
			activity.refreshFontList();
			break;
		default:
			break;
		}
	}

}
