/*
 * Gates all Android log output behind one static flag shared by every caller, off until
 * setEnabled(true); each level writes to the matching Log level, with the tag used both as the log
 * tag and inside the text after "meika".
 */
package com.cyvolio.meika.crash.report;

import android.util.Log;

public class Logger {

	private static boolean enabled = false;

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, "meika" + ":" + tag + ":" + msg);
		}
	}

	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, "meika" + ":" + tag + ":" + msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, "meika" + ":" + tag + ":" + msg);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, "meika" + ":" + tag + ":" + msg);
		}
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, "meika" + ":" + tag + ":" + msg);
		}
	}
}
