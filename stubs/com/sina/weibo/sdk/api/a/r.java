package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Weibo share SDK (obfuscated name r, whose a creates the API). There is no
 * Weibo client on this machine: `installed` says whether the stand-in plays one. A request it
 * plays is kept in `requests` and answered as the client answers, by starting the sending
 * activity again with the result, which handleWeiboResponse hands to the app's handler.
 */
public class r implements i {

	public static boolean installed;

	public static final List<BaseRequest> requests = new ArrayList<BaseRequest>();

	public static final String ERROR_CODE = "_weibo_resp_errcode";

	private final Context context;

	private r(Context context) {
		this.context = context;
	}

	public static i a(Context context, String appKey) {
		return new r(context);
	}

	public boolean a() {
		return installed;
	}

	public boolean b() {
		return installed;
	}

	public int c() {
		return installed ? 10351 : -1;
	}

	public boolean d() {
		return installed;
	}

	public boolean a(boolean showDownloadDialog) throws com.sina.weibo.sdk.b.e {
		if (!installed) {
			throw new com.sina.weibo.sdk.b.e("Weibo client is not installed");
		}
		return true;
	}

	public boolean a(BaseRequest request) {
		if (!installed) {
			return false;
		}
		requests.add(request);
		Intent answer = new Intent(context, context.getClass()).putExtra(ERROR_CODE, 0)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!(context instanceof Activity)) {
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(answer);
		return true;
	}

	public boolean a(Intent intent, h handler) {
		if (intent == null || !intent.hasExtra(ERROR_CODE)) {
			return false;
		}
		handler.a(new e(intent.getIntExtra(ERROR_CODE, 2), intent.getStringExtra("_weibo_resp_errstr")));
		return true;
	}
}
