package com.xiaomi.channel.openauth;

import android.app.Activity;
import android.content.Intent;

/**
 * Plain stand-in for the Xiaomi sign-in page: a(code, url) ends it with a result, a for success
 * and b for an error, the final URL in "url".
 */
public class AuthorizeActivity extends Activity {

	public static final int a = RESULT_OK;

	public static final int b = RESULT_FIRST_USER;

	public void a(int resultCode, String url) {
		setResult(resultCode, new Intent().putExtra("url", url));
		finish();
	}
}
