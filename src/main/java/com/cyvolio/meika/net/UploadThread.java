/*
 * Runs one photo upload off the calling thread and reports the outcome to the listener. It adds a
 * description, a time-based title and an album choice to the shared authentication fields. It
 * posts these, together with the photo, through HttpUtil.request. The listener then receives
 * either the parsed JSON reply or an error.
 */
package com.cyvolio.meika.net;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UploadThread extends Thread {
	
	private final com.tencent.tauth.c auth;
	private final String photoDesc;
	private final String albumId;
	private final String photoPath;
	private final com.tencent.tauth.b listener;
	
	UploadThread(com.tencent.tauth.c auth, String photoDesc, String albumId, String photoPath,
			final com.tencent.tauth.b listener){
		this.auth = auth;
		this.photoDesc = photoDesc;
		this.albumId = albumId;
		this.photoPath = photoPath;
		this.listener = listener;
	}
	
	@Override
	public void run(){
		List<BasicNameValuePair> list = QzoneShareRequest.buildParams(auth);
		list.add(new BasicNameValuePair("photodesc", photoDesc));
		list.add(new BasicNameValuePair("title", Long.toString(System.currentTimeMillis()) +".jpg"));
		// A null or empty albumId sends mobile=1 in place of albumid, so the request carries one
		// of the two, never both.
		if(TextUtils.isEmpty(albumId))
			list.add(new BasicNameValuePair("mobile", "1"));
		else
			list.add(new BasicNameValuePair("albumid", albumId));
		String response = HttpUtil.request("https://graph.qq.com/photo/upload_pic", 
				"POST", list, photoPath);
		// HttpUtil.request returns an empty string on failure; JSONObject then throws, and control
		// falls through to the generic error callback below.
		if(response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				int ret = obj.getInt("ret");
				// A ret of 0 passes the whole reply object to the listener; any other value
				// becomes an error built from msg, with the fallback text when msg is empty.
				if(ret == 0 ){
					listener.a(obj);
				}
				else{
					String msg = obj.getString("msg");
					if(TextUtils.isEmpty(msg)) msg = "网络异常!";
					listener.a(new com.tencent.tauth.d(0, msg, msg));
				}
				// Returning here stops the generic error below from firing after a reply has been
				// reported.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(listener != null) {		
			listener.a(new com.tencent.tauth.d(0, "网络异常!", "网络异常!"));
		}
	}
}
