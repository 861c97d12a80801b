/*
 * Holds a WeChat message's media object, title, description and thumbnail bytes.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/** Stand-in for the WeChat SDK's media message. */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public String title;

	public String description;

	public byte[] thumbData;

	public void setThumbImage(Bitmap thumb) {
		thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb, false);
	}
}
