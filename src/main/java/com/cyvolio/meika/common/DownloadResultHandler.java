/*
 * Turns the download thread's result messages into FontLoadCallback calls on this handler's
 * thread: what 0 passes the "filepath" string with code 0, what 1 reports code 5, and other values
 * are ignored.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadResultHandler extends Handler {
	private final FontLoadCallback callback;

	DownloadResultHandler(FontLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0: {
			Bundle bundle = msg.getData();
			String filePath = bundle.getString("filepath");
			this.callback.onResult(0, filePath);
			break;
		}
		case 1: {
			this.callback.onResult(5,
					null);
			break;
		}
		}
	}
}
