package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** Universal Image Loader's DisplayImageOptions.Builder under its obfuscated names. */
public class e_2 {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading. */
	public e_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	public e_2 a(Drawable drawable) {
		builder.showImageOnLoading(drawable);
		return this;
	}

	/** showImageForEmptyUri. */
	public e_2 b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	public e_2 b(Drawable drawable) {
		builder.showImageForEmptyUri(drawable);
		return this;
	}

	/** showImageOnFail. */
	public e_2 c(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	public e_2 c(Drawable drawable) {
		builder.showImageOnFail(drawable);
		return this;
	}

	/** cacheInMemory. */
	public e_2 a(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	/** cacheOnDisk. */
	public e_2 b(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	/** bitmapConfig. */
	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/** imageScaleType. */
	public e_2 a(com.a.a.b.a.e scaleType) {
		builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
		return this;
	}

	/** displayer. */
	public e_2 a(com.a.a.b.c.a_2 displayer) {
		builder.displayer(com.a.a.b.c.a_2.wrap(displayer));
		return this;
	}

	/** build. */
	public d_2 a() {
		return new d_2(builder.build());
	}
}
