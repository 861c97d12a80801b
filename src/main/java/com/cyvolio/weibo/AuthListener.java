/*
 * Receives the result of the sign-on flow that WeiboAuth.authorize starts, and writes it back into
 * that WeiboAuth's session and authCallback.
 */
package com.cyvolio.weibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.meika.crash.report.Logger;

/**
 * 微博认证授权回调类，授权成功后保存授权令牌并通知回调。
 */
class AuthListener implements com.sina.weibo.sdk.a.d {

	final WeiboAuth owner;
	AuthListener(WeiboAuth o){
		owner = o;
	}

	/**
	 * The cancel and exception paths only show a toast and never call authCallback.
	 */
	@Override
	public void a() {
		
		Toast.makeText(owner.context, "授权取消", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(Bundle values) {
		Logger.info("Auth", "onComplete");
		// The session is replaced before the check, so it is kept on the owner even when the check
		// fails. Only a session that passes is saved through SessionStore.
		owner.session = com.sina.weibo.sdk.a.a_2.a(values);
		if(owner.session.a()){
			SessionStore.saveSession(owner.context, owner.session);
			
			Toast.makeText(owner.context, "授权成功，正在后台分享 ...", Toast.LENGTH_SHORT).show();
			
			if(owner.authCallback != null)
				owner.authCallback.onAuthResult(true);
		}else{
			String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
            if(owner.authCallback != null)
            	owner.authCallback.onAuthResult(false);
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		Toast.makeText(owner.context, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
