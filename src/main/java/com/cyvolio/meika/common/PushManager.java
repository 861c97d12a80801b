/*
 * Lazily created singleton that gives a PushMessageHandler to the umeng message library and
 * enables push. Each received message reaches onPushMessage; when its extras carry mk_msg_type
 * "1", a PushOpenTask is posted to the main looper, and that task registers the BannerController.
 */
package com.cyvolio.meika.common;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

import java.util.Map;

/**
 * 友盟推送管理类
 */
public class PushManager {

	private static PushManager instance;

	private com.umeng.message.r pushHandler = new PushMessageHandler(this);

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	private PushManager() {
	}

	/**
	 * Null messages and missing or empty extras are ignored; "1".equals also copes with an absent
	 * key.
	 */
	final void onPushMessage(com.umeng.message.a.a_2 msg) {
		if (msg != null) {
			Map<String, String> extra = msg.s;
			if (extra != null && extra.size() != 0) {
				String activity = extra.get("mk_msg_type");
				if ("1".equals(activity)) {
					Logger.error("UmengPushManage", "收到活动推送");
					// Posting to the main looper runs the registration on the UI thread, whatever
					// thread delivered the message.
					new Handler(Looper.getMainLooper())
							.post(new PushOpenTask(this));
				}
			}
		}
	}

	/**
	 * 注册推送消息处理器
	 */
	public void register() {
		com.umeng.message.i pushAgent = com.umeng.message.i.a(MeikaApplication.getInstance());
		pushAgent.a(pushHandler);
	}

	/**
	 * 开启推送，已开启时输出设备令牌
	 */
	public void enablePush() {
		com.umeng.message.i mPushAgent = com.umeng.message.i.a(MeikaApplication.getInstance());
		if (mPushAgent.b()) {
			Logger.debug(
					"UmengPushManage",
					"设备令牌="
							+ (com.umeng.message.u_2.e(MeikaApplication.getInstance())));
		} else {
			mPushAgent.a();
		}
	}

}
