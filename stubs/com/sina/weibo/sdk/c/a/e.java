package com.sina.weibo.sdk.c.a;

import org.json.JSONObject;

/** Stand-in for the Weibo SDK's user, parsed from a body: c is the screen name. */
public class e {

	public String c;

	public static e a(String body) {
		e user = new e();
		try {
			user.c = new JSONObject(body).optString("screen_name");
		} catch (Exception ex) {
			return null;
		}
		return user;
	}
}
