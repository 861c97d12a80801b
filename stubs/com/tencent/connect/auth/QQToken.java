package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's token: d() is the signed-in user's open id. */
public class QQToken {

	public final String appId;

	String openId;

	public String accessToken;

	long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String d() {
		return openId;
	}

	public boolean valid() {
		return accessToken != null && openId != null && expiresAt > System.currentTimeMillis();
	}

	public void set(String token, String expiresInSeconds, String id) {
		if (token != null) {
			accessToken = token;
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
		}
		if (id != null) {
			openId = id;
		}
	}
}
