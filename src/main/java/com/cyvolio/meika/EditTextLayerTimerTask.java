/*
 * Timer task that posts message 1 to the activity's uiHandler, so the font list refresh runs on
 * the handler's thread rather than the timer thread.
 */
package com.cyvolio.meika;

import android.os.Message;

import java.util.TimerTask;

class EditTextLayerTimerTask extends TimerTask {

	EditTextLayerTimerTask(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	final EditTextLayerExActivity activity;
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);
	}

}
