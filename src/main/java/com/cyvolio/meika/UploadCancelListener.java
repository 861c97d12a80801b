/*
 * Dialog button handler that cancels the fragment's running upload through uploadCallback, then
 * dismisses the fragment's progress dialog.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {
	final ShareSelectFragment fragment;

	UploadCancelListener(ShareSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.uploadCallback.cancel();
		fragment.progressDialog.dismiss();
	}

}
