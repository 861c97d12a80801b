/*
 * Subclass of the umeng class r that forwards each message passed to c to
 * PushManager.onPushMessage.
 */
package com.cyvolio.meika.common;

import android.content.Context;

class PushMessageHandler extends com.umeng.message.r {

	final PushManager manager;

	PushMessageHandler(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void c(Context context, com.umeng.message.a.a_2 msg) {
		manager.onPushMessage(msg);
	}
}
