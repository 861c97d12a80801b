package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK's ImageObject: b(Bitmap) sets the image. */
public class ImageObject extends BaseMediaObject {

	public Bitmap image;

	public void b(Bitmap bitmap) {
		image = bitmap;
	}
}
