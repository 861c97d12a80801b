/*
 * Handles responses to requests WeiboAuth sends with its requestListener, such as the image upload
 * in shareImage. It turns each response into a toast and an authCallback result.
 */
package com.cyvolio.weibo;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.net.g;
import com.cyvolio.meika.crash.report.Logger;

class AuthRequestListener implements g {

	final WeiboAuth owner;
	AuthRequestListener(WeiboAuth o){
		owner = o;
	}
	
	/**
	 * The error is parsed from the exception message and shown, then reported to authCallback as
	 * false.
	 */
	@Override
    public void a(com.sina.weibo.sdk.b.c exception) {
		Logger.info("Auth", "onWeiboException");
		com.sina.weibo.sdk.d.a_2.c("Auth", exception.getMessage());
		com.sina.weibo.sdk.c.a.a_2 weiboError = com.sina.weibo.sdk.c.a.a_2.a(exception.getMessage());
		Toast.makeText(owner.context, weiboError.toString(), Toast.LENGTH_LONG).show();
		if(owner.authCallback != null)
			owner.authCallback.onAuthResult(false);
	}

	@Override
	public void a(String respBody) {
		Logger.info("Auth", "onComplete");
		
		if (!TextUtils.isEmpty(respBody)) {
			boolean success = true;
			com.sina.weibo.sdk.d.a_2.b("Auth", respBody);
			// 微博分享cb
			if (respBody.startsWith("{\"statuses\"")) {
				// 解析微博列表
				com.sina.weibo.sdk.c.a.d statuses = com.sina.weibo.sdk.c.a.d.a(respBody);
				
				if (statuses != null && statuses.e > 0) {
					Toast.makeText(owner.context, "获取微博信息流成功, 条数: " + statuses.a.size(), Toast.LENGTH_LONG).show();
				} else {
					success = false;
				}
			} else if (respBody.startsWith("{\"created_at\"")) {
				// 解析单条微博
				com.sina.weibo.sdk.c.a.c status = com.sina.weibo.sdk.c.a.c.a(respBody);
				Toast.makeText(owner.context, "发送一条微博成功, id = " + status.b_3, Toast.LENGTH_LONG).show();
			} else {
				success = false;
				Toast.makeText(owner.context, respBody, Toast.LENGTH_LONG).show();
			}
			
			if(owner.authCallback != null)
				owner.authCallback.onAuthResult(success);
		}
	}

}
