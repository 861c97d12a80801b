package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the WeChat SDK's API factory (obfuscated name n, whose a creates the API).
 * There is no WeChat client on this machine: `installed` says whether the stand-in plays one. A
 * request it plays is kept in `requests` and answered as WeChat answers, by starting the app's
 * wxapi.WXEntryActivity with the result, which handleIntent hands to the given handler.
 */
public class n implements e {

	public static boolean installed;

	public static final List<BaseReq> requests = new ArrayList<BaseReq>();

	public static final String ERROR_CODE = "_wxapi_baseresp_errcode";

	private final Context context;

	n(Context context) {
		this.context = context;
	}

	public static e a(Context context, String appId) {
		return new n(context);
	}

	public boolean registerApp(String appId) {
		return installed;
	}

	public boolean a(String appId) {
		return registerApp(appId);
	}

	public boolean sendReq(BaseReq req) {
		if (!installed) {
			return false;
		}
		if (req instanceof j) {
			j message = (j) req;
			message.transaction = message.a;
			message.message = message.b;
			message.scene = message.c_3;
		}
		requests.add(req);
		context.startActivity(new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
				.putExtra(ERROR_CODE, 0).putExtra("_wxapi_baseresp_transaction", req.transaction)
				.putExtras(req.extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	public boolean a(j req) {
		return sendReq(req);
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(ERROR_CODE)) {
			return false;
		}
		handler.onResp(new b(intent.getIntExtra(ERROR_CODE, -1), intent.getStringExtra("_wxapi_baseresp_transaction")));
		return true;
	}

	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(ERROR_CODE)) {
			return false;
		}
		handler.a(new b(intent.getIntExtra(ERROR_CODE, -1), intent.getStringExtra("_wxapi_baseresp_transaction")));
		return true;
	}
}
