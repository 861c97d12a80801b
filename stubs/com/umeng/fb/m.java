package com.umeng.fb;

import android.content.Context;

/** Stand-in for the feedback agent; e opens the feedback conversation, which here only counts. */
public class m {

	public static int opened;

	public m(Context context) {
	}

	public void e() {
		opened++;
	}
}
