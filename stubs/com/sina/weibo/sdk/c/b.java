package com.sina.weibo.sdk.c;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.net.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Weibo SDK's statuses API: a(...) posts a status with a picture. Each post
 * is kept in `uploads` as {text, bitmap} and answered with the created status.
 */
public class b {

	public static final List<Object[]> uploads = new ArrayList<Object[]>();

	private final com.sina.weibo.sdk.a.a_2 session;

	public b(com.sina.weibo.sdk.a.a_2 session) {
		this.session = session;
	}

	public void a(String text, Bitmap picture, String lat, String lon, g listener) {
		if (session == null || !session.a()) {
			listener.a(new com.sina.weibo.sdk.b.c("{\"error_code\":21332,\"error\":\"invalid_access_token\"}"));
			return;
		}
		uploads.add(new Object[] { text, picture });
		listener.a("{\"created_at\":\"" + new java.util.Date() + "\",\"id\":" + uploads.size() + ",\"text\":"
				+ org.json.JSONObject.quote(text) + "}");
	}
}
