package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader's ImageLoadingListener under its obfuscated names: a(uri, view) started,
 * a(uri, view, bitmap) complete, a(uri, view, reason) failed, b(uri, view) cancelled.
 */
public interface a_2 {

	void a(String uri, View view);

	void a(String uri, View view, Bitmap bitmap);

	void a(String uri, View view, com.a.a.b.a.b reason);

	void b(String uri, View view);

	static ImageLoadingListener wrap(final a_2 listener) {
		return new ImageLoadingListener() {
			public void onLoadingStarted(String uri, View view) {
				listener.a(uri, view);
			}

			public void onLoadingFailed(String uri, View view, FailReason reason) {
				listener.a(uri, view, new com.a.a.b.a.b(reason));
			}

			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				listener.a(uri, view, bitmap);
			}

			public void onLoadingCancelled(String uri, View view) {
				listener.b(uri, view);
			}
		};
	}
}
