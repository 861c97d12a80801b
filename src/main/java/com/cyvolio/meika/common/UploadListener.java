/*
 * Base callback for postFileSync and ResponseHandler whose hooks do nothing until overridden;
 * cancel sets a flag that the upload loop checks between buffers, and the STATE_ codes arrive as
 * the result argument of onResult.
 */
package com.cyvolio.meika.common;

public class UploadListener {
	private boolean cancelled = false;

	public static int STATE_INIT = -1;
	public static int STATE_SUCCESS = 0;
	public static int STATE_CANCELLED = 1;
	public static int STATE_URL_ERROR = 2;
	public static int STATE_IO_ERROR = 3;
	public static int STATE_SERVER_ERROR = 4;

	public String transformBody(String strBody, String boundary,
			String postFile) {
		return strBody;
	}

	public void onProgress(int percent) {

	}

	public void onResult(int result, String url, String responseContent) {

	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
