/*
 * Receives a font load's outcome: code 0 with a path, otherwise null.
 */
package com.cyvolio.meika.common;

public interface FontLoadCallback {
	void onResult(int errorCode, String fontPath);
}
