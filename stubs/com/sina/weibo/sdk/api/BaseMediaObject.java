package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's media object: a is the action URL, c the identifier, d the title,
 * e the description; a(Bitmap) sets the thumbnail.
 */
public class BaseMediaObject {

	public String a;

	public String c;

	public String d;

	public String e;

	/** setThumbImage: the stand-in shows no thumbnail. */
	public void a(Bitmap thumb) {
	}
}
