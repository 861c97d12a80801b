package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's access token: a() is whether it is valid, b() the user id, c() the
 * token, d() the expiry time in ms; a(String), b(String) and a(long) set them.
 */
public class a_2 {

	private String uid = "";

	private String token = "";

	private long expires;

	public static a_2 a(Bundle values) {
		a_2 session = new a_2();
		session.a(values.getString("uid", ""));
		session.b(values.getString("access_token", ""));
		session.a(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000);
		return session;
	}

	public boolean a() {
		return token.length() > 0 && expires > System.currentTimeMillis();
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public long d() {
		return expires;
	}

	public void a(String value) {
		uid = value;
	}

	public void b(String value) {
		token = value;
	}

	public void a(long value) {
		expires = value;
	}
}
