/*
 * Dialog button handler that keeps a template's position, type and image count. On click it closes
 * the dialog and passes those three values to MoreFodderActivity.reportAndDownload.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmClickListener4 implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final int position;
	private final int type;
	private final int imageCount;
	ConfirmClickListener4(Activity activity, int position, int type, int imageCount) {
		this.activity = activity;
		this.position = position;
		this.type = type;
		this.imageCount = imageCount;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MoreFodderActivity.reportAndDownload(activity, position, type, imageCount);
	}
}
