/*
 * Persists a session in the SharedPreferences file com_weibo_sdk_android under the keys uid,
 * access_token and expires_in, and rebuilds a session from them.
 */
package com.cyvolio.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
	/**
	 * Returns null only for a null context. Absent keys fall back to the given defaults, so a
	 * never-saved store still yields a session object.
	 */
	public static com.sina.weibo.sdk.a.a_2 loadSession(Context context) {
		if (context == null)
			return null;
		com.sina.weibo.sdk.a.a_2 session = new com.sina.weibo.sdk.a.a_2();

		SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		session.a(sp.getString("uid", ""));
		session.b(sp.getString("access_token", ""));
		session.a(sp.getLong("expires_in",	0L));

		return session;
	}

	
	/**
	 * Null arguments are ignored. commit writes synchronously, so loadSession sees the values
	 * right after.
	 */
	public static void saveSession(Context context, com.sina.weibo.sdk.a.a_2 session) {
		if (context == null || session == null)
			return;

		SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();

		editor.putString("uid", session.b());
		editor.putString("access_token", session.c());
		editor.putLong("expires_in", session.d());
		editor.commit();
	}
}
