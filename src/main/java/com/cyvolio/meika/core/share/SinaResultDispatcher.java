/*
 * Fans out one Weibo share outcome to every listener currently registered on the controller. It
 * runs as a Runnable posted to the main-thread handler, so listeners are always called on the main
 * thread.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.crash.report.Logger;

class SinaResultDispatcher implements Runnable {

	final SinaWeiboShareController owner;

	/**
	 * An event code such as 5 or 6, passed unchanged to each listener.
	 */
	private final int what;

	private final Object result;

	private final String hint;

	SinaResultDispatcher(SinaWeiboShareController sinaWeiboHelper, int what,
			Object result, String hint) {
		this.owner = sinaWeiboHelper;
		this.what = what;
		this.result = result;
		this.hint = hint;
	}

	@Override
	public void run() {
		Logger.verbose("SinaWeiboHelpController", "run()");

		// Reads the live list at run time, so only listeners registered when the post executes are
		// called.
		for (int i = 0; i < owner.listeners.size(); i++) {
			owner.listeners.get(i).onIShareCallBackListener(what, result, hint);
		}
	}

}
