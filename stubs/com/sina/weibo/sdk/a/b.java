package com.sina.weibo.sdk.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Plain stand-in for the Weibo SDK's sign-in handler: a(listener) authorises at once and answers
 * through the listener with a token that the stand-in issues for a day. `authorizations` counts them.
 */
public class b {

	public static int authorizations;

	public b(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void a(d listener) {
		authorizations++;
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(1000 + authorizations));
		values.putString("access_token", "stand-in-token-" + authorizations);
		values.putString("expires_in", "86400");
		listener.a(values);
	}
}
