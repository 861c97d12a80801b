/*
 * Starts the loading dialog's frame animation when a handler runs it.
 */
package com.cyvolio.meika.common;

class AnimationStarter implements Runnable {
	final LoadingDialog dialog;

	AnimationStarter(LoadingDialog loadingdialog) {
		dialog = loadingdialog;
	}

	@Override
	public void run() {
		dialog.frames.start();
	}
}
