package com.umeng.message;

import android.content.Context;

/** Stand-in for the push service's message handler; c receives a custom message. */
public class r {

	public void c(Context context, com.umeng.message.a.a_2 message) {
	}
}
