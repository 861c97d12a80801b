package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push service's agent (obfuscated name i). It opens no connection; a test hands a
 * message to the registered handler itself.
 */
public class i {

	private static i instance;

	public final Context context;

	public r handler;

	public boolean enabled;

	public int appStarts;

	private i(Context context) {
		this.context = context;
	}

	public static synchronized i a(Context context) {
		if (instance == null) {
			instance = new i(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** Marks an app start for the push statistics. */
	public void h() {
		appStarts++;
	}

	public void a(r messageHandler) {
		handler = messageHandler;
	}

	/** Whether push is enabled. */
	public boolean b() {
		return enabled;
	}

	/** Enables push. */
	public void a() {
		enabled = true;
	}
}
