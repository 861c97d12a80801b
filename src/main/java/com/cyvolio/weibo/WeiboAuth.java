/*
 * Keeps one Weibo session per context: it is loaded from SessionStore at construction and replaced
 * by AuthListener after a sign-on. authorize starts sign-on only when the session is invalid, and
 * shareIfAuthorized posts an image only when it is valid. Results reach authCallback through
 * AuthListener or AuthRequestListener, which read and write this object's package-private fields.
 */
package com.cyvolio.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.sina.weibo.sdk.net.g;
import com.cyvolio.meika.crash.report.Logger;

public class WeiboAuth {
	Context context;
	private com.sina.weibo.sdk.a.b ssoHandler;
	com.sina.weibo.sdk.a.a_2 session;
	
	private g requestListener = new AuthRequestListener(this);
	AuthCallback authCallback;
	
	
	/**
	 * ctx must not be null: loadSession would return null, and initAuth dereferences the result.
	 */
	public WeiboAuth(Context ctx){
		context = ctx;
		initAuth();
	}
	
	private void initAuth(){
		ssoHandler = new com.sina.weibo.sdk.a.b(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		session = SessionStore.loadSession(context);
		Logger.info("Auth", "token有效=" + session.a());
	}
	
	
    /**
     * When the session is invalid this does nothing and never calls listener. The stored uid must
     * parse as a long.
     */
    public void fetchUserStatuses(g listener){
    	if(isSessionValid()){
    		com.sina.weibo.sdk.c.c api = new com.sina.weibo.sdk.c.c(session);
    		api.a(Long.parseLong(session.b()), listener);
    	}
    }

    /**
     * When the session is already valid, the callback is neither stored nor called, so the caller
     * gets no result in that case.
     */
    public void authorize(AuthCallback callback) { 
    	AuthListener authListener = null;
    	if(!isSessionValid()){
    		authCallback = callback;
    		authListener = new AuthListener(this);
        	ssoHandler.a(authListener);
    	}
    }

    // 分享图片到微博
    public void shareImage(String text, String path) {
    	com.sina.weibo.sdk.c.b api = new com.sina.weibo.sdk.c.b(session);
    	
    	// The request's response or error is delivered to requestListener, which reports to
    	// authCallback.
    	Bitmap bitmap = BitmapFactory.decodeFile(path);
    	// 第一个参数是分享的文本信息，第二个参数默认使用bitmap
    	api.a(text, bitmap, null, null, requestListener);
    }
    
    /**
     * 当前会话是否有效
     */
    public boolean isSessionValid(){
        return (session != null && session.a());
    }
    
    public boolean shareIfAuthorized(String spec, String filepath, AuthCallback callback){
    	Logger.info("Auth", "通过Auth方式分享 ...");
    	boolean sharable = isSessionValid();
    	Logger.info("Auth", "token valid = " + sharable);
    	// The callback is stored before branching so AuthRequestListener can report the share's
    	// outcome. Without a valid session, the callback gets false at once and nothing is sent.
    	authCallback = callback;
    	
    	if(sharable){
            Toast.makeText(context, "正在后台分享, 请稍后 ...", Toast.LENGTH_SHORT).show();
            shareImage(spec, filepath);
    	}else{
    		if(authCallback != null)
    			authCallback.onAuthResult(false);
    	}
    	return sharable;
    }
}
