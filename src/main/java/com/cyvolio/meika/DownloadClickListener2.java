/*
 * Handles the detail screen's download button. It looks up the template at the current position in
 * FodderDataContainer and shares that template's thumbnail when helper.isAfterShareTime allows it.
 * Otherwise it starts a download through MoreFodderActivity.startDownload.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.crash.report.Logger;

class DownloadClickListener2 implements View.OnClickListener
{
	final MoreFodderDetailActivity activity;
	
	DownloadClickListener2(MoreFodderDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Logger.info("MoreFodderDetailActivity", "mDownloadButton onClick");
		// 判断当前物料是否已经缓存
		FodderDataContainer fd = FodderDataContainer.getInstance();
		int index = activity.getCurrentPosition();
		TemplateInfo info = fd.getItem(activity.type, activity.imageCount, index);
		
		// The check is made from the template's lock flag and creation time.
		if (activity.helper.isAfterShareTime(info.lockFlag, info.createdAt)) {
			activity.helper.shareImage(info.thumbnailPath(), null);
		} else {
			MoreFodderActivity.startDownload(activity, activity.getCurrentPosition(), activity.type, activity.imageCount);
		}
	}
}
