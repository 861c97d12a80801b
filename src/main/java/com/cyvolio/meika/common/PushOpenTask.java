/*
 * Runnable that PushManager posts to the main looper; it calls register on the BannerController
 * singleton.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.core.share.BannerController;

class PushOpenTask implements Runnable {

	final PushManager manager;

	PushOpenTask(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		BannerController.getInstance().register();
	}
}
