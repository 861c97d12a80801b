/*
 * Saves the template once. A successful save sets the saved flag and shows the saved message, and
 * later clicks only repeat that message. A failed save shows an error toast and leaves the flag
 * unset, so the next click tries again.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.Toast;

import com.cyvolio.meika.common.ToastManager;

class ShareSendClickListener implements View.OnClickListener {
	final ShareActivity shareActivity;

	ShareSendClickListener(ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		if (shareActivity.saved) {
			ToastManager.makeToast(shareActivity,shareActivity.buildSavedMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (shareActivity.saveTemplate()) {
			ToastManager.makeToast(shareActivity,
					shareActivity.buildSavedMessage(), Toast.LENGTH_SHORT).show();
			shareActivity.saved = true;
		} else {
			ToastManager.makeToast(shareActivity,
					shareActivity.getString(R.string.save_template_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

}
