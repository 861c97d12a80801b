package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Plain stand-in for the QQ SDK's share to a QQ friend: a(activity, params, listener) answers
 * as done. Without an installed QQ client (`installed`, false here)
 * it answers with the SDK's error -6.
 */
public class a_2 {

	public static boolean installed;

	public a_2(Context context, QQToken token) {
	}

	public void a(Activity activity, Bundle params, com.tencent.tauth.b listener) {
		if (!installed) {
			listener.a(new com.tencent.tauth.d(-6, "QQ client is not installed", null));
			return;
		}
		listener.a(new JSONObject());
	}
}
