/*
 * Receives a BackgroundRequestTask result: error code, requested URL, and parsed JSON or null.
 */
package com.cyvolio.meika.common;

import org.json.JSONObject;

public interface RequestCallback {
	void onResult(int errorCode, String url, JSONObject json);
}
