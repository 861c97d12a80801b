package com.umeng.message;

import android.content.Context;

/** Stand-in for the push service's registration: the device token, which a stand-in never has. */
public class u_2 {

	public static String e(Context context) {
		return "";
	}
}
