/*
 * Hands content to the Weibo client for sharing: callers set the text, image path and webpage,
 * then call share. registerApp creates the SDK api at construction. share goes ahead only when
 * api.a(true) passes. sendMessage then checks api.b() and uses the multi-field message when
 * api.c() is at least 10351, otherwise the single-field one. handleResponse passes an intent to
 * api.a only when the context implements com.sina.weibo.sdk.api.a.h.
 */
package com.cyvolio.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;
import com.sina.weibo.sdk.api.h;
import com.cyvolio.meika.crash.report.Logger;

public class WeiboShare {

	private Context context = null;
	private i api = null; // 微博分享API实例

	private WebpageObject webpage;

	private TextObject text;
	private String imagePath;
	
	public WeiboShare(Context ctx) {
		context = ctx;
		registerApp();
	}

	/**
	 * The single message has one content field, so each true flag overwrites the object set before
	 * it. From share, text plus an image path sends only the image, and a set webpage replaces
	 * both.
	 */
	private void sendSingleMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		Logger.info("Share", "sendSingleMessage");
		h message = new h(); // 初始化微博的分享消息

		if (hasText) {
			message.a = buildTextObject(); // 设置 TextObject 对象实例
		}

		if (hasImage) {
			message.a = buildImageObject(); // 设置 ImageObject 对象实例
		}

		if (hasWebpage) {
			message.a = getWebpage(); // 设置 WebpageObject 对象实例
		}

		if (hasMusic) {
			message.a = buildMusicObject(); // 设置 MusicObject 对象实例
		}
		
		if (hasVideo) {
			message.a = buildVideoObject(); // 设置 VideoObject 对象实例
		}
		

		// 3. 发送请求消息到微博，唤起微博分享界面
		j request = new j();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = message;
		api.a(request);
	}

	private void sendMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		Logger.info("Share", "sendMessage");
		
		// 1. 检查微博客户端环境是否正常
		if (api.b()) {

			// 2. 获取当前客户端版本号
			int supportApi = api.c();

			// Values at or above 10351 go to sendMultiMessage, which keeps text and image
			// together; lower values fall back to a single object.
			if (supportApi >= 10351) {
				sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo, hasVoice);
			} else {
				sendSingleMessage(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo);
			}
		} else {
			// Nothing is sent when api.b() is false; the user only sees a toast.
			Toast.makeText(this.context, "微博API不支持", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Text and image have their own fields. Webpage, music, video and voice all write field c, so
	 * the last true flag among them wins.
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		Logger.info("Share", "sendMultiMessage");
		
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i(); // 初始化微博的分享消息
		
		if (hasText) {
			Logger.info("Share", "hasText");
			weiboMessage.a = buildTextObject(); // 设置 TextObject 对象实例
		}

		if (hasImage) {
			Logger.info("Share", "hasImage");
			weiboMessage.b = buildImageObject(); // 设置 ImageObject 对象实例
		}

		if (hasWebpage) {
			weiboMessage.c = getWebpage(); // 设置 WebpageObject 对象实例
		}

		if (hasMusic) {
			weiboMessage.c = buildMusicObject(); // 设置 MusicObject 对象实例
		}
		
		if (hasVideo) {
			weiboMessage.c = buildVideoObject(); // 设置 VideoObject 对象实例
		}
		
		if (hasVoice) {
			weiboMessage.c = buildVoiceObject(); // 设置 VoiceObject 对象实例
		}
		
		// 3. 发送请求消息到微博，唤起微博分享界面
		l request = new l();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		api.a(request);
	}

	/**
	 * api.d() runs only when api.a() returns true at construction; isApiReady repeats that same
	 * check later.
	 */
	private void registerApp() {
		Logger.info("meika", "createWeiboAPI");
		// 1. 创建微博 SdkAPI 对象
		api = r
				.a(context, "YOUR_WEIBO_APP_KEY");
		// 2. 获取微博客户端相关信息，如是否安装、支持SDK的版本
		boolean isInstalledWeibo = api.a();
		int supportApi = api.c();

		if (isInstalledWeibo) {
			// 3. 注册到新浪微博
			Logger.info("meika", "registerApp");
			api.d();
			
		}
	}

	/**
	 * A caller-set TextObject is returned as the same instance. Otherwise a new one is built with
	 * the fixed tag text in g.
	 */
	private TextObject buildTextObject() {
		TextObject textObject;
		if (text == null) {
			textObject = new TextObject();
			textObject.g = "#美卡#";
		} else {
			textObject = text;
		}
		return textObject;
	}

	/**
	 * Decodes the full file at imagePath and passes the bitmap, via a BitmapDrawable whose
	 * getBitmap returns that same bitmap, to imageObject.b.
	 */
	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		Bitmap bit = BitmapFactory.decodeFile(imagePath);
		BitmapDrawable drawable = new BitmapDrawable(bit);
		imageObject.b(drawable.getBitmap());
		return imageObject;
	}

	private WebpageObject getWebpage() {
		return webpage;
	}

	private MusicObject buildMusicObject() {
		return null;
	}

	private VideoObject buildVideoObject() {
		return null;
	}

	private VoiceObject buildVoiceObject() {
		return null;
	}

	/**
	 * hasText is always true, hasImage needs a non-empty path, and hasWebpage needs a set webpage;
	 * music, video and voice stay false. A com.sina.weibo.sdk.b.e thrown during sending is shown
	 * as a toast instead of propagating.
	 */
	public void share() {
		boolean hasText = true;
		boolean hasImage = !TextUtils.isEmpty(imagePath);
		boolean hasWebpage = (webpage != null);

		boolean hasMusic = false;
		boolean hasVideo = false;
		boolean hasVoice = false;

		try {
			if (api.a(true)) {
				sendMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo,
						hasVoice);
			}
		} catch (com.sina.weibo.sdk.b.e e1) {
			e1.printStackTrace();
			Toast.makeText(this.context, e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void handleResponse(Intent intent) {
		if (context instanceof com.sina.weibo.sdk.api.a.h) {
			com.sina.weibo.sdk.api.a.h handler = (com.sina.weibo.sdk.api.a.h) context;
			api.a(intent, handler);
		}
	}

	public void setText(TextObject text) {
		this.text = text;
	}

	public void setWebpage(WebpageObject webpage) {
		this.webpage = webpage;
	}

	/**
	 * A null path is ignored, leaving the previous path in place.
	 */
	public void setImagePath(String imagePath) {
		if (imagePath != null) {
			this.imagePath = imagePath;
		}
	}

	/**
	 * Returns false before registerApp creates api; otherwise it returns the same api.a() check
	 * that registerApp uses.
	 */
	public boolean isApiReady(){
		return api==null?false:api.a();
	}

}
