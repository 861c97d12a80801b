/*
 * Opens ViewImageActivity with the share screen's image path and dynamic file path as the extras
 * path and dynamicFilePath.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class ViewDynamicImageClickListener implements View.OnClickListener {
	final ShareActivity shareActivity;

	ViewDynamicImageClickListener(ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(shareActivity, ViewImageActivity.class);
		intent.putExtra("path", shareActivity.imagePath);
		intent.putExtra("dynamicFilePath", shareActivity.dynamicFilePath);
		shareActivity.startActivity(intent);
	}

}
