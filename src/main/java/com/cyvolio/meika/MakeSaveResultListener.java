/*
 * Handles the result of saving the composed image in MakeActivity. It always hides the loading
 * dialog first. On code 0 it passes filePath to CommonUtility.scanMediaFile and opens
 * ShareActivity with the returned paths; every other code logs and shows a toast. The path given
 * at construction is the one scanned, while the path passed back in s is the one ShareActivity
 * receives.
 */
package com.cyvolio.meika;

import android.content.Intent;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.crash.report.Logger;

class MakeSaveResultListener implements OnEffectResultListener {
	final MakeActivity activity;
	private final String filePath;

	MakeSaveResultListener(MakeActivity makeactivity, String s) {
		activity = makeactivity;
		filePath = s;
	}

	@Override
	public void onEffectResult(int i, String s, String s1) {
		Logger.info("meika",
				(new StringBuilder("\u4FDD\u5B58 nErrorCode:")).append(i)
						.toString());
		// Hiding comes before the branch so the dialog closes on every code.
		LoadingDialog.getInstance(activity).hide();
		if (i == 0) {
			Logger.info("meika", "\u4FDD\u5B58\u6210\u529F");
			CommonUtility.scanMediaFile(activity, filePath);
			Intent intent = new Intent(activity, ShareActivity.class);
			// Both refSrc and referer name MakeActivity as the source screen.
			intent.putExtra("refSrc", "MakeActivity");
			intent.putExtra("referer", "MakeActivity");
			intent.putExtra("path", s);
			intent.putExtra("dynamicFilePath", s1);
			activity.startActivity(intent);
			activity.reportSaveCard();
		} else if (i == -1) {
			Logger.info("meika", "\u8BF7\u5148\u9009\u62E9\u4E00\u4E2A\u660E\u4FE1\u7247\u6A21\u7248");
			activity.showToast("\u8BF7\u5148\u9009\u62E9\u4E00\u4E2A\u660E\u4FE1\u7247\u6A21\u7248");
		} else if (i == -2) {
			Logger.info("meika", "\u5408\u6210\u6548\u679C\u56FE\u5931\u8D25");
			activity.showToast("\u5408\u6210\u6548\u679C\u56FE\u5931\u8D25");
		} else {
			Logger.info("meika", "\u4FDD\u5B58\u6587\u4EF6\u5931\u8D25");
			activity.showToast("\u4FDD\u5B58\u6587\u4EF6\u5931\u8D25");
		}
	}
}
