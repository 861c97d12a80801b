/*
 * Delivers one WeChat share outcome to each listener registered on WeixinShareController. It is
 * posted to the main-thread handler, so listeners run on the UI thread.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.crash.report.Logger;

class WeixinResultDispatcher implements Runnable {
	final WeixinShareController owner;

	private final int what;

	private final Object result;

	private final String hint;

	WeixinResultDispatcher(WeixinShareController weixinHelper, int what, Object result, String hint) {
		this.owner = weixinHelper;
		this.what = what;
		this.result = result;
		this.hint = hint;
	}

	@Override
	public void run() {
		Logger.verbose("WeixinHelpController", "run()");

		// Iterates the live list by index when run, not when the dispatcher was created.
		for (int i = 0; i < owner.listeners.size(); i++) {
			owner.listeners.get(i).onIShareCallBackListener(what, result, hint);
		}
	}
}
