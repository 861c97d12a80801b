/*
 * Dialog list handler that logs the click and passes the chosen row index, which, to
 * Share2QzoneActivity.selectTemplate.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

import com.cyvolio.meika.crash.report.Logger;

class ShareTargetClickListener implements DialogInterface.OnClickListener {
	final Share2QzoneActivity share2QzoneActivity;

	ShareTargetClickListener(Share2QzoneActivity share2QzoneActivity) {
		this.share2QzoneActivity = share2QzoneActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.verbose("Share2QzoneActivity", "onClick()");
		share2QzoneActivity.selectTemplate(which);
	}

}
