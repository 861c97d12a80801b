package com.sina.weibo.sdk.c.a;

import org.json.JSONObject;

/** Stand-in for the Weibo SDK's error info, parsed from an error body. */
public class a_2 {

	public String code = "";

	public String error = "";

	public static a_2 a(String body) {
		a_2 info = new a_2();
		try {
			JSONObject json = new JSONObject(body);
			info.code = json.optString("error_code");
			info.error = json.optString("error");
		} catch (Exception e) {
			info.error = body;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error_code: " + code + ", error: " + error;
	}
}
