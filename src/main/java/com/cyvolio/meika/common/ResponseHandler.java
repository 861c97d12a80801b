/*
 * Delivers upload messages from postFileSync to an UploadListener on the Looper of the thread that
 * built the handler: what 4096 calls onResult with the arg1 state and the "respond" string, and
 * 4097 calls onProgress with the arg1 percent.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler{
	private final UploadListener listener;
	private final String url;
	
	ResponseHandler(UploadListener listener, String url){
		this.listener = listener;
		this.url = url;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4096:
			Bundle data = msg.getData();
			String responseData = null;
			if(data != null){
				responseData = data.getString("respond");
			}
			if(listener != null){
				listener.onResult(msg.arg1, url, responseData);
			}
			break;
		case 4097:
			if(listener != null){
				listener.onProgress(msg.arg1);
			}
			break;
		}
	}
	
}
