package com.umeng.fb;

import android.content.Context;

/** Stand-in for the feedback agent; e opens the feedback conversation, which does nothing here. */
public class m {

	public m(Context context) {
	}

	public void e() {
	}
}
