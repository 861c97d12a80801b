package com.a.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader's ImageLoader under its obfuscated name: each member hands on to the
 * served loader.
 */
public class f_2 {

	private static final f_2 instance = new f_2();

	private final ImageLoader loader = ImageLoader.getInstance();

	/** getInstance. */
	public static f_2 a() {
		return instance;
	}

	/** init. */
	public void a(ImageLoaderConfiguration configuration) {
		loader.init(configuration);
	}

	/** displayImage. */
	public void a(String uri, ImageView view) {
		loader.displayImage(uri, view);
	}

	/** displayImage with options. */
	public void a(String uri, ImageView view, d_2 options) {
		loader.displayImage(uri, view, options.options);
	}

	/** loadImage. */
	public void a(String uri, d_2 options, ImageLoadingListener listener) {
		loader.loadImage(uri, options.options, listener);
	}

	/** loadImage. */
	public void a(String uri, d_2 options, com.a.a.b.f.a_2 listener) {
		loader.loadImage(uri, options.options, com.a.a.b.f.a_2.wrap(listener));
	}

	/** loadImage with the default options. */
	public void a(String uri, com.a.a.b.f.a_2 listener) {
		loader.loadImage(uri, com.a.a.b.f.a_2.wrap(listener));
	}

	/** loadImageSync; the app gives no target size. */
	public Bitmap a(String uri, com.a.a.b.a.f targetSize, d_2 options) {
		return loader.loadImageSync(uri, options.options);
	}

	/** loadImageSync. */
	public Bitmap a(String uri, d_2 options) {
		return loader.loadImageSync(uri, options.options);
	}

	/** getDiskCache. */
	public com.a.a.a.a.a_2 b() {
		return new com.a.a.a.a.a_2(loader.getDiskCache());
	}
}
