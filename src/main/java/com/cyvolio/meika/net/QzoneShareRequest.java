/*
 * Starts a photo upload on a background thread and supplies the authentication fields that each
 * upload request begins with.
 */
package com.cyvolio.meika.net;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class QzoneShareRequest {
	
	/**
	 * Returns at once; the result reaches listener on the UploadThread, not on the calling thread.
	 * The thread's constructor takes albumId before photoPath.
	 */
	public static void upload(final com.tencent.tauth.c auth, final String photoDesc, final String photoPath,
			final String albumId, final com.tencent.tauth.b listener){
        Thread thread = new UploadThread(auth, photoDesc, albumId, photoPath, listener);
        thread.start();
	}
	
	/**
	 * Builds a new mutable list on each call so the caller can append its own fields; format is
	 * fixed to json, which UploadThread depends on when it parses the reply.
	 */
	static List<BasicNameValuePair> buildParams(final com.tencent.tauth.c auth){
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("access_token", auth.c()));
		list.add(new BasicNameValuePair("oauth_consumer_key", auth.b()));
		list.add(new BasicNameValuePair("openid", auth.d().d()));
		list.add(new BasicNameValuePair("format", "json"));
		
		return list;
	}
}
