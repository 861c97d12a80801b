package com.umeng.update;

import android.content.Context;

/** Stand-in for the update service's agent: the check always answers that there is no update. */
public class c {

	public static void a(Context context) {
	}
}
