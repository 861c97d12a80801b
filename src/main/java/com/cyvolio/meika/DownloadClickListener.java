/*
 * Handles a template's download button; the view's tag holds the template index, and indexes at or
 * past the current tab's template count are ignored.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.crash.report.Logger;

class DownloadClickListener implements View.OnClickListener {

	final MoreFodderActivity activity;
	
	DownloadClickListener(MoreFodderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		Logger.info("MoreFodderActivity", "mDownloadListener.onClick " + index);
		int currentType = activity.getCurrentPosition();
		if (index >= MoreFodderActivity.templateManager.getCount(currentType, activity.imageCount)) {
			return;
		}
		TemplateInfo imageItem = MoreFodderActivity.templateManager.getItem(currentType, activity.imageCount, index);
		// When isAfterShareTime accepts the template's lock flag and creation time, the thumbnail
		// is shared instead of downloaded. Otherwise the download starts for this index, the
		// current tab and the image count.
		if (activity.imageLoader.isAfterShareTime(imageItem.lockFlag, imageItem.createdAt)) {
			String imageUrl = imageItem.thumbnailPath();
			activity.imageLoader.shareImage(imageUrl, null);
			return;
		}
		
		MoreFodderActivity.startDownload(activity, index, activity.getCurrentPosition(), activity.imageCount);
	}

}
