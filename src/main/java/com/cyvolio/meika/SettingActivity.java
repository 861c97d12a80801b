/*
 * Shows the settings screen. It displays the installed version name and wires each row (feedback,
 * about, update check, auto-save toggle, save path) to its own listener. An update check runs on a
 * background thread as soon as the screen opens. The update flow chains showUpdateDialog to
 * startDownload, which hands a progress dialog to DownloadApkThread, and installApk passes a
 * finished file to the system.
 */
package com.cyvolio.meika;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;

import java.io.File;

/**
 * 设置Activity
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Message codes used by the activity's handler.
	 */
	private final int msgStart = 0;
	private final int msgProgress = 1;
	private final int msgFinish = 2;
	private final int msgFailed = 3;
	private final int msgUnused = 3;
	TextView versionText;
	Button updateButton;
	com.umeng.fb.m feedbackAgent = null;
	UpdateInfo updateInfo;
	boolean downloading = false;
	

	/**
	 * Returns a negative, zero or positive value. The size of the result is a difference, not just
	 * -1 or 1. A null version ranks below any non-null one.
	 */
	int compareVersion(String ver1, String ver2) {
		if (ver1 == null && ver2 == null) {
			return 0;
		} else if (ver1 == null) {
			return -1;
		} else if (ver2 == null) {
			return 1;
		}

		// Splits on runs of non-alphanumeric characters, so "1.2-beta" becomes 1, 2 and beta.
		String[] vals1 = ver1.split("[^a-zA-Z0-9]+");
		String[] vals2 = ver2.split("[^a-zA-Z0-9]+");

		// The bound is inclusive so the loop reaches the end of the shorter array. Then the longer
		// version wins: "1.2" against "1.2.1" returns -1 at index 2.
		for (int i = 0; i <= Math.min(vals1.length, vals2.length); i++) {
			if (i == vals1.length) {
				return i == vals2.length ? 0 : -1;
			} else if (i == vals2.length) {
				return 1;
			}

			// A part that does not parse as an integer stays at MAX_VALUE, so it ranks above any
			// number. Two such parts tie here and fall through to compareTo.
			int start1 = Integer.MAX_VALUE;
			int start2 = Integer.MAX_VALUE;

			try {
				start1 = Integer.parseInt(vals1[i]);
			} catch (Exception e) {

			}

			try {
				start2 = Integer.parseInt(vals2[i]);
			} catch (Exception e) {

			}

			if (start1 != start2) {
				// For example, comparing "1.2.10" with "1.2.9" gives 10 - 9 = 1 at index 2, so
				// numbers are compared by value, not as text.
				return start1 - start2;
			}

			int delta = vals1[i].compareTo(vals2[i]);
			if (delta != 0) {
				return delta;
			}

		}

		return 0;
	}
	


	final String getVersionName() {
		String verName;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to "1.0.0" when the package info cannot be read.
			verName = "1.0.0";
		}
		return verName;
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// An ACTION_VIEW intent with the package-archive MIME type hands the file to the system
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Reads updateInfo, so it must be set before this dialog is shown.
	 */
	public void showUpdateDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(updateInfo.getDescription());
		builder.setPositiveButton("更新", new DownloadConfirmListener2(this));
		builder.setNegativeButton("取消", new DismissDialogListener2(this));
		builder.setIcon(R.drawable.update_app);
		builder.create().show();
	}

	protected void startDownload() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载更新");
		dialog.show();
		// The progress dialog is shown before the thread starts and is passed to it.
		DownloadApkThread thread = new DownloadApkThread(this, dialog);
		thread.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new SettingMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		TitleBar bar = new TitleBar(this, R.layout.layout_back_title, "设置", true, null, null,
				null, null);
		bar.setAlignment(TitleAlignment.CENTER);
		bar.setSubtitle("返回");
		bar.attach();

		versionText = (TextView) findViewById(R.id.version);
		updateButton = (Button) findViewById(R.id.update_button);
		findViewById(R.id.feedback_layout).setOnClickListener(
				new FeedbackClickListener(this));
		findViewById(R.id.about_layout).setOnClickListener(
				new AboutClickListener(this));
		findViewById(R.id.check_update).setOnClickListener(
				new CheckUpdateClickListener(this));
		updateButton.setOnClickListener(new UpdateDialogClickListener(this));

		versionText.setText(getVersionName());
		// The update button starts hidden.
		updateButton.setVisibility(View.GONE);
		View autoSaveView = findViewById(R.id.auto_save_layout);
		autoSaveView.setSelected(SettingsStore.isAutoSaveTemplate(this));
		autoSaveView.setOnClickListener(new AutoSaveToggleListener(this));

		findViewById(R.id.photo_save_layout).setOnClickListener(new PhotoSavePathClickListener(this));

		// The check runs on its own thread, off the UI thread.
		UpdateCheckTask checkTask = new UpdateCheckTask(this, 1);
		new Thread(checkTask).start();

		com.umeng.message.i.a(this).h();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
