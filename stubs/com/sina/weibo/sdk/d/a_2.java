package com.sina.weibo.sdk.d;

import android.util.Log;

/** Stand-in for the Weibo SDK's log: b debug, c error. */
public class a_2 {

	public static void b(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void c(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
