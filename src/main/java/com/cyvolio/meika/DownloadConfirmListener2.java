/*
 * Dialog button handler that closes the dialog, then starts the update download only when external
 * storage is mounted, otherwise showing a short toast.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

class DownloadConfirmListener2 implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	DownloadConfirmListener2(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(settingActivity.getApplicationContext(), "外部存储无效，无法下载更新包！",
					Toast.LENGTH_SHORT).show();
		} else {
			settingActivity.startDownload();
		}
	}

}
