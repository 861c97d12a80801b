package com.umeng.a.a;

import org.json.JSONObject;

/** Stand-in for the analytics service's online configuration listener. */
public interface a_2 {

	void a(JSONObject values);
}
