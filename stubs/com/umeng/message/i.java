package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push service's agent (obfuscated name i). It opens no connection, so no message
 * reaches the registered handler.
 */
public class i {

	private static i instance;

	public boolean enabled;

	public static synchronized i a(Context context) {
		if (instance == null) {
			instance = new i();
		}
		return instance;
	}

	/** Marks an app start for the push statistics, which are not kept. */
	public void h() {
	}

	public void a(r messageHandler) {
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
