/*
 * Coordinates Weibo sharing and authorization through one shared instance. Entry points check the
 * session and start authorization with one of the callback classes when needed. Every outcome goes
 * through dispatchResult, which posts it to the main thread for the registered listeners.
 * Responses returned to an activity are handed to WeiboShare by handleIntent or handleResponse and
 * arrive in a(e) as code 6 dispatches.
 */
package com.cyvolio.meika.core.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.net.g;
import com.cyvolio.meika.WeiboShareActivity;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.AnalyticsManager;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.ToastManager;
import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.weibo.WeiboAuth;
import com.cyvolio.weibo.WeiboShare;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SinaWeiboShareController implements h {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SinaWeiboShareController instance;

	private String userName = "";

	/**
	 * Accessed directly by the dispatcher and callback classes; addListener keeps it free of
	 * duplicates.
	 */
	List<IShareCallBackListener> listeners;

	/**
	 * A single listener instance, shared by every statuses fetch.
	 */
	g requestListener;

	private Handler handler;

	private SinaWeiboShareController() {
		listeners = new ArrayList<IShareCallBackListener>();
		this.requestListener = new SinaRequestListener(this);
		// Bound to the main looper so dispatches from SDK callbacks on any thread reach listeners
		// on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public static SinaWeiboShareController getInstance() {
		if (instance == null) {
			instance = new SinaWeiboShareController();
		}

		return instance;
	}

	/**
	 * Never calls listeners inline; the fan-out happens on a later pass of the main looper.
	 */
	void dispatchResult(int what, Object result, String hint) {
		handler.post(new SinaResultDispatcher(this, what, result, hint));
	}

	/**
	 * Also the success path of SinaAuthCallback, so it runs both with a valid session and right
	 * after a fresh authorization.
	 */
	final void authorizeAndShare(Activity activity, String userName, String imgPath) {
		WeiboAuth sdkHelper = new WeiboAuth(activity);
		sdkHelper.shareIfAuthorized(imgPath, userName,
				new SinaShareAuthCallback(this));
	}

	public void registerSsoHandler(Activity activity) {
		WeiboAuth sdkHelper = new WeiboAuth(activity);
		boolean isSessionValid = sdkHelper.isSessionValid();

		// With no valid session it authorizes first and fetches in the callback; otherwise it
		// fetches at once.
		if (!isSessionValid) {
			sdkHelper.authorize(new SinaSsoAuthCallback(this, sdkHelper));
		} else {
			sdkHelper.fetchUserStatuses(this.requestListener);
		}
	}

	public void handleIntent(Activity activity, Intent intent) {
		// A null intent is ignored.
		if (null != intent) {
			WeiboShare api = new WeiboShare(activity);
			if (api.isApiReady()) {
				api.handleResponse(intent);
			}
		}
	}

	public void handleResponse(Activity activity, Bundle savedInstanceState) {
		// The route flag is set before the response is handled; a non-BaseActivity only gets an
		// error log.
		if( activity instanceof BaseActivity ) {
			((BaseActivity)activity).setRouteFlag(3, true);
		}else {
			Logger.error("SinaWeiboHelpController", "新浪微博 handleResponse 有问题 ！ to  zhaoming");
		}

		WeiboShare api = new WeiboShare(activity);
		// The launch intent is only processed when the activity is being recreated, that is when
		// savedInstanceState is non-null.
		if (api.isApiReady() && savedInstanceState != null) {
			api.handleResponse(activity.getIntent());
		}
	}

	public void shareImage(Activity activity, String imagePath, String desc) {
		// A null, empty or missing file stops here with a toast, before any share or analytics
		// event.
		if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
			ToastManager.makeToast(activity, "照片不能为空！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		WeiboShare api = new WeiboShare(activity);

		String mSinaweiboAct = AnalyticsManager.getInstance().getValue("sinaweibo_act_state");
		// Optional extra text, taken from an analytics value, is attached only when that value is
		// non-empty.
		if( !TextUtils.isEmpty(mSinaweiboAct) ){
			TextObject textObj = new TextObject();
			textObj.g = mSinaweiboAct;
			api.setText(textObj);
		}

		if (api.isApiReady()) {
			// With no description only the image is shared; otherwise a webpage object is added
			// with a thumbnail decoded to fit 100 by 100.
			if (TextUtils.isEmpty(desc)) {
				api.setImagePath(imagePath);
				api.share();
			} else {
				api.setImagePath(imagePath);

				WebpageObject wpObj = new WebpageObject();
				wpObj.c = com.sina.weibo.sdk.d.f.a();
				wpObj.d = "美卡";
				wpObj.e = "点击预览动态图";

				Bitmap mBit = CommonUtility.decodeScaledBitmap(imagePath, 100,
						100, false);
				wpObj.a(mBit);
				wpObj.a = desc;
				wpObj.g = "点击预览动态图";

				api.setWebpage(wpObj);
				api.share();

			}
		} else {
			// When the API is not ready, the share moves to WeiboShareActivity, which receives the
			// path and user name as extras.
			Intent intent = new Intent(activity, WeiboShareActivity.class);
			intent.putExtra("ImagePath", imagePath);
			intent.putExtra("UserName", userName);
			activity.startActivity(intent);
		}
		// Logged in every case that got past the file check, whether the share was sent or handed
		// to the activity.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", activity.getClass().getName());
		com.umeng.a.f.a(activity.getBaseContext(), "id_share_sinaweibo", map);
	}

	@Override
	public void a(e baseResp) {
		Logger.verbose("SinaWeiboHelpController", "onResponse()");
		// All branches dispatch code 6. Case 0 sends "success" with no hint. Cases 1 and 2 show a
		// toast and send a hint only. Any other value sends a failure hint without a toast.
		switch (baseResp.b) {
		case 0:
			Toast.makeText(MeikaApplication.getInstance(), "分享成功",
					Toast.LENGTH_SHORT).show();
			dispatchResult(6, "success",
					null);
			break;
		case 1:
			Toast.makeText(MeikaApplication.getInstance(), "分享取消",
					Toast.LENGTH_SHORT).show();
			dispatchResult(6, null,
					"分享取消");
			break;
		case 2:
			Toast.makeText(MeikaApplication.getInstance(),
					"分享失败" + "Error Message: " + baseResp.c,
					Toast.LENGTH_SHORT).show();
			dispatchResult(6, null,
					"Error Message: " + baseResp.c);
			break;
		default:
			dispatchResult(6, null,
					"分享失败");
			// 分享失败
			break;
		}

	}

	public void addListener(IShareCallBackListener mListener) {
		// Null is ignored, and the same instance is added only once because the check compares
		// with == rather than equals.
		if (mListener == null)
			return;
		for (IShareCallBackListener listener : listeners) {
			if (listener == mListener) {
				return;
			}
		}
		listeners.add(mListener);
	}

	public void shareWithAuth(Activity activity, String userName, String imagePath) {

		WeiboAuth sdkHelper = new WeiboAuth(activity);

		boolean isSessionValid = sdkHelper.isSessionValid();

		// Mirrors registerSsoHandler: it either authorizes first through SinaAuthCallback or goes
		// straight to authorizeAndShare.
		if (!isSessionValid) {
			sdkHelper.authorize(new SinaAuthCallback(this, activity, userName,
					imagePath));
		} else {
			authorizeAndShare(activity,userName,imagePath);
		}
	}

	public void removeListener(IShareCallBackListener mListener) {
		// Removes the first identical instance; addListener's check means there is at most one.
		if (mListener == null)
			return;
		Iterator<IShareCallBackListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			if (iterator.next() == mListener) {
				iterator.remove();
				return;
			}
		}
	}

}
