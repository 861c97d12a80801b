/*
 * Opens the template detail page when a cover is tapped; the view's tag holds the template index.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

import com.cyvolio.meika.crash.report.Logger;

class CoverClickListener implements View.OnClickListener {

	final MoreFodderActivity activity;
	
	CoverClickListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		int currentType = activity.getCurrentPosition();
		// Taps on indexes at or past the current tab's template count are ignored. The detail page
		// receives the index, the current tab position and the image count as the Position, Type
		// and ImageCount extras.
		if (index >= MoreFodderActivity.templateManager.getCount(currentType, activity.imageCount)) {
			return;
		}
		Logger.info("MoreFodderActivity", "mCoverListener.onClick " + index);
		// 跳转到模板详情页.
		Intent intent = new Intent(activity, MoreFodderDetailActivity.class);
		intent.putExtra("Position", index);
		intent.putExtra("Type", activity.getCurrentPosition());
		intent.putExtra("ImageCount", activity.imageCount);
		activity.startActivity(intent);
	}
}
