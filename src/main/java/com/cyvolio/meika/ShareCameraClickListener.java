/*
 * Handles the camera button on the share screen. When the share screen came from editing, it opens
 * CameraActivity and finishes itself. Otherwise it clears the session and its URLs and returns to
 * SelectPhotoDirActivity.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

import com.cyvolio.camera.CameraActivity;
import com.cyvolio.meika.common.SessionManager;

class ShareCameraClickListener implements View.OnClickListener {
	final ShareActivity shareActivity;

	ShareCameraClickListener(ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		if (shareActivity.isFromEdit()) {
			Intent intent = new Intent(shareActivity,
					CameraActivity.class);
			shareActivity.startActivity(intent);
			shareActivity.finish();
		} else {
			Intent intent = new Intent(shareActivity,
					SelectPhotoDirActivity.class);
			// If a SelectPhotoDirActivity is already in the task, CLEAR_TOP reuses it and finishes
			// every activity above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SessionManager.getInstance().clearSession();
			SessionManager.getInstance().clearUrls();
			shareActivity.startActivity(intent);
		}
	}

}
