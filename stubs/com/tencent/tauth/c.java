package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the QQ SDK's entry point (obfuscated name c). No QQ client or server is
 * reached: a login answers through the app's listener with a token and user that the stand-in
 * issues, and a Qzone share is kept in `qzoneShares` and answered as done.
 */
public class c {

	public static final List<Bundle> qzoneShares = new ArrayList<Bundle>();

	public static int logins;

	private final QQToken token;

	private c(String appId) {
		token = new QQToken(appId);
	}

	/** createInstance. */
	public static c a(String appId, Context context) {
		return new c(appId);
	}

	/** handleResultData: nothing comes back through an activity result here. */
	public static boolean a(Intent data, b listener) {
		return false;
	}

	/** login. */
	public int a(Activity activity, String scope, b listener) {
		logins++;
		try {
			listener.a(new JSONObject().put("ret", 0).put("access_token", "stand-in-qq-token-" + logins)
					.put("expires_in", "7776000").put("openid", "OPENID" + logins));
		} catch (Exception e) {
			listener.a(new d(-1, e.getMessage(), null));
		}
		return 0;
	}

	/** shareToQzone. */
	public void a(Activity activity, Bundle params, b listener) {
		qzoneShares.add(params);
		try {
			listener.a(new JSONObject().put("ret", 0));
		} catch (Exception e) {
			listener.a(new d(-1, e.getMessage(), null));
		}
	}

	/** isSessionValid. */
	public boolean a() {
		return token.valid();
	}

	/** getAppId. */
	public String b() {
		return token.appId;
	}

	/** getAccessToken. */
	public String c() {
		return token.valid() ? token.accessToken : null;
	}

	/** getQQToken. */
	public QQToken d() {
		return token;
	}

	/** setAccessToken. */
	public void a(String accessToken, String expiresIn) {
		token.set(accessToken, expiresIn, null);
	}

	/** setOpenId. */
	public void a(String openId) {
		token.set(null, null, openId);
	}
}
