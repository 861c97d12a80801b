package com.sina.weibo.sdk.c.a;

import org.json.JSONObject;

/** Stand-in for the Weibo SDK's status, parsed from a body: b_3 is its id. */
public class c {

	public String b_3;

	public static c a(String body) {
		c status = new c();
		try {
			status.b_3 = new JSONObject(body).optString("id");
		} catch (Exception e) {
			return null;
		}
		return status;
	}
}
