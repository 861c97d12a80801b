/*
 * Receives loading results for one template thumbnail and keeps the tag and position it was
 * requested for. Only completion is handled: the bitmap is cached under its URI. Then every holder
 * view whose tag equals imageTag gets the bitmap for that position.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.meika.crash.report.Logger;

class ImageLoadListener implements ImageLoadingListener {

	final MoreFodderActivity activity;
	private final String imageTag;
	private final int position;

	ImageLoadListener(MoreFodderActivity activity, String imageTag, int position) {
		this.activity = activity;
		this.imageTag = imageTag;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Logger.info("MoreFodderActivity", "onLoadingComplete >>");
		activity.bitmapCache.put(imageUri, loadedImage);
		// Holders whose tag is null or different are skipped, so only views still tagged with
		// imageTag receive this bitmap; several holders can match.
		for (int i = 0; i < activity.holders.size(); i ++) {
			FodderItemView holder = (FodderItemView) activity.holders.get(i);
			String str = (String) holder.getTag();
			if (str != null && str.equals(imageTag)) {
				holder.setThumbnail(loadedImage, position);
				Logger.info("MoreFodderActivity", "相等@");
			} else {
				Logger.info("MoreFodderActivity", "不相等@");
			}
		}
	}
}
