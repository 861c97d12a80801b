/*
 * Sends WeChat image or webpage shares through one shared instance and turns the response into a
 * code 7 dispatch. The `e` API is built once in the constructor. handleIntent and handleResponse
 * pass incoming intents to it with this object as the receiver, so replies land in a(b).
 */
package com.cyvolio.meika.core.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeixinShareController implements com.tencent.mm.sdk.openapi.f {
	private static WeixinShareController instance;

	private com.tencent.mm.sdk.openapi.e api;

	List<IShareCallBackListener> listeners = new ArrayList<IShareCallBackListener>();

	/**
	 * Edge length in pixels of the square thumbnail sent with every message.
	 */
	private int thumbSize = 120;

	/**
	 * Bound to the main looper so listeners are always called on the UI thread.
	 */
	private Handler handler;

	private WeixinShareController() {
		handler = new Handler(Looper.getMainLooper());
		api = com.tencent.mm.sdk.openapi.n.a(MeikaApplication.getInstance(), "YOUR_WEIXIN_APP_ID");
		api.a("YOUR_WEIXIN_APP_ID");
	}

	public static WeixinShareController getInstance() {

		if (instance == null) {
			instance = new WeixinShareController();
		}

		return instance;
	}

	private String buildTransactionId(String type) {
		// Appends the current milliseconds to the type prefix, so "img" at 12345 gives "img12345";
		// a null type gives just the digits.
		return ((type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis());
	}

	private void dispatchResult(int what, Object result, String hint) {
		handler.post(new WeixinResultDispatcher(this, what, result, hint));
	}

	public void handleResponse(Activity activity) {
		if( activity instanceof BaseActivity ) {
			((BaseActivity)activity).setRouteFlag(1, true);
		}else {
			Logger.error("WeixinHelpController", "微信 handleResponse 有问题 ！ to  zhaoming");
		}

		// Uses the activity's launch intent after setting route flag 1.
		api.a(activity.getIntent(), WeixinShareController.this);
	}

	public void shareImage(Activity activity, Boolean friendQuan, String path, String url) {
		Logger.info("WeixinHelpController", "ShareWeixin");
		WXImageObject imageObj = new WXImageObject();

		imageObj.setImagePath(path);

		WXMediaMessage msg = new WXMediaMessage();

		// An empty URL sends the image itself; otherwise a webpage link with a fixed title and
		// description is sent, and the image is used only as its thumbnail.
		if(TextUtils.isEmpty(url)) {
			msg.mediaObject = imageObj;
		} else {
			msg.mediaObject = new WXWebpageObject(url);
			msg.title = "美卡";
			msg.description = "点击查看动态图";
		}
		// BitmapFactory.decodeFile returns null for an unreadable file, making createScaledBitmap
		// throw. The catch then lets the message go out without thumbData.
		try {

			Bitmap src = BitmapFactory.decodeFile(path);
			Bitmap thumb = Bitmap.createScaledBitmap(src, thumbSize, thumbSize, true);

			src.recycle();

			msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb, true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
		if( TextUtils.isEmpty(url)) {
			req.a = buildTransactionId("img");
		} else {
			req.a = buildTransactionId("webpage");
		}
		req.b = msg;
		// Maps friendQuan to 1 or 0 on `c_3`.
		req.c_3 = friendQuan ? 1 : 0;
		boolean flag = api.a(req);
		
		// A false return only shows an install hint; no listener dispatch happens.
		if (!flag) {
			Toast.makeText(MeikaApplication.getInstance(), "分享失败，请确认您是否安装了微信", Toast.LENGTH_SHORT).show();
		}
		// The event name depends on friendQuan, and the event is logged even if sending failed.
		if (friendQuan) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("source", activity.getClass().getName());
			com.umeng.a.f.a(MeikaApplication.getInstance(), "id_share_wxfriend", map);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("source", activity.getClass().getName());
			com.umeng.a.f.a(MeikaApplication.getInstance(), "id_share_weixin", map);
		}
	}

	public void handleIntent(Intent intent) {
		if (intent != null) {
			api.a(intent, this);
		}
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a_2 req) {
		Logger.verbose("WeixinHelpController", "onReq()");
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
		int result = 0;
		String msg = "";
		// Collapses `resp.a` to success (0) or failure (-1). For example, -2 becomes -1 with a
		// user-cancel message.
		switch (resp.a) {
		case 0:
			result = 0;
			msg = "分享成功";
			break;
		case -2:
			result = -1;
			msg = "用户取消分享";
			break;
		case -4:
			result = -1;
			msg = "权限拒绝";
			break;
		default:
			result = -1;
			msg = "未知错误";
			break;
		}

		Toast.makeText(MeikaApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();

		// The result is a Boolean true or false; the hint is null on success and the toast message
		// otherwise.
		dispatchResult(7, result == 0 ? true : false, result == 0 ? null : msg);
	}

}
