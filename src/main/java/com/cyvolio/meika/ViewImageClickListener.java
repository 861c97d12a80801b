/*
 * Opens ViewImageActivity with only the share screen's image path in the path extra, with no
 * dynamicFilePath extra.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class ViewImageClickListener implements View.OnClickListener {
	final ShareActivity shareActivity;

	ViewImageClickListener(ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(shareActivity, ViewImageActivity.class);
		intent.putExtra("path", shareActivity.imagePath);
		shareActivity.startActivity(intent);
	}

}
