package com.tencent.open.d;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONArray;
import org.json.JSONObject;

/** Plain stand-in for the QQ SDK's album list: a(listener) answers with no albums. */
public class a_2 {

	public a_2(Context context, QQToken token) {
	}

	public void a(com.tencent.tauth.b listener) {
		try {
			listener.a(new JSONObject().put("ret", 0).put("msg", "").put("albumnum", 0).put("album", new JSONArray()));
		} catch (Exception e) {
			listener.a(new com.tencent.tauth.d(-1, e.getMessage(), null));
		}
	}
}
