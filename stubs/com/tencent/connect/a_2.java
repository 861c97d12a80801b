package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/** Plain stand-in for the QQ SDK's user info: a(listener) answers with the signed-in user. */
public class a_2 {

	private final QQToken token;

	public a_2(Context context, QQToken token) {
		this.token = token;
	}

	public void a(com.tencent.tauth.b listener) {
		try {
			listener.a(new JSONObject().put("ret", 0).put("nickname", "qq-" + token.d()));
		} catch (Exception e) {
			listener.a(new com.tencent.tauth.d(-1, e.getMessage(), null));
		}
	}
}
