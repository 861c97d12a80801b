/*
 * Thread that makes one blocking postFileSync call with the arguments it captured at construction,
 * so the upload runs off the caller's thread; postFileAsync starts it with a ResponseHandler.
 */
package com.cyvolio.meika.common;

import android.os.Handler;

import java.util.HashMap;

class HttpPostThread extends Thread {
	private final Handler handler;
	private final String url;
	private final HashMap params;
	private final UploadListener listener;
	private final String filePath;

	HttpPostThread(String url, HashMap params, String filePath,
			Handler handler, UploadListener listener) {
		this.url = url;
		this.params = params;
		this.filePath = filePath;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void run() {
		NetFileHelper.postFileSync(url, params, filePath, handler, listener);
	}
}
