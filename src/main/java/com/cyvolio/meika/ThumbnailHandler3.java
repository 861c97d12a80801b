/*
 * Receives decoded thumbnails from ThumbnailLoader on this handler's thread. Each bitmap goes into
 * the activity's bitmapCache keyed by URL and is set on every registered cell whose tag matches
 * the request's view index.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.cyvolio.meika.crash.report.Logger;

public class ThumbnailHandler3 extends Handler {

	private WeakReference<Context> contextRef;
	
	public ThumbnailHandler3(Context ctx) {
		super();
		contextRef = new WeakReference<Context>(ctx);
	}

	@Override
	public void handleMessage(Message msg) {
		
		Logger.info("MoreFodderActivity", "handleMessage " + msg.what);
		
		MoreFodderActivity fa = (MoreFodderActivity)contextRef.get();
		// Only messages with what 1 are acted on, and only while the activity is still reachable.
		// The context given to the constructor must be a MoreFodderActivity, or the cast above
		// throws.
		if (fa != null && 1 == msg.what) {
			Bundle data = msg.getData();
			String url = data.getString("url");
			Bitmap bmp = (Bitmap)data.getParcelable("bmp");
			String viewIndex = data.getString("viewIndex");
			int format = data.getInt("format");
			
			Logger.info("MoreFodderActivity", "添加到图片缓存" + url);
			fa.bitmapCache.put(url, bmp);
			
			//遍历holder列表，找到发起此次请求的那一个。
			for(int i = 0; i < fa.holders.size(); i++){
				FodderItemView item = (FodderItemView)fa.holders.get(i);
				// Each holder's tag must be a String. Matching is by string equality, and more
				// than one cell can receive the same bitmap.
				if(((String)item.getTag()).equals(viewIndex)){
					item.setThumbnail(bmp, format);
				}
			}
		}
	}

}
