/*
 * Handles the server's reply to a font query. It checks the JSON, builds a save path inside the
 * font directory, and hands the download to FontUtils.startFontDownload. Each failure closes the
 * dialog and reports its own code: 2 when there is no reply, 4 for a non-zero status, and 3 for
 * bad JSON or a path outside the font directory.
 */
package com.cyvolio.meika.common;

import android.content.Context;

import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

class FontQueryCallback implements RequestCallback {
	private final Context context;
	private final String fontName;
	private final DownloadProgressDialog dialog;
	private final FontLoadCallback callback;

	FontQueryCallback(Context context, String fontName,
			DownloadProgressDialog progressDialog, FontLoadCallback callback) {
		this.context = context;
		this.fontName = fontName;
		this.dialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public void onResult(int statusCode, String statusText, JSONObject jsonResult) {
		if (null == jsonResult) {
			dialog.dismiss();
			callback.onResult(2, null);
			return;
		}

		Logger.info("DownLoadFontFormServer", "jsonContent:"
				+ jsonResult.toString());
		try {
			int status = jsonResult.getInt("status");

			if (status != 0) {
				dialog.dismiss();
				callback.onResult(4, null);
				return;
			}

			JSONObject datas = jsonResult.getJSONObject("datas");
			final String downLoadUrl = datas.getString("font_file_url");
			String fileExt = CommonUtility.getFileExtension(downLoadUrl);
			String fontDir = FontUtils.getFontDir(context);
			// The font name goes into the path as given, so a name containing ../ could point
			// outside fontDir; the check below rejects such a path.
			String saveFilePath = fontDir + "/"
					+ fontName + "." + fileExt;
			if (!isInsideDir(fontDir, saveFilePath)) {
				dialog.dismiss();
				callback.onResult(3, null);
				return;
			}
			FontUtils.startFontDownload(downLoadUrl, saveFilePath, dialog, callback);
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
			callback.onResult(3, null);
		}
	}

	/**
	 * Resolves both paths canonically and requires the target to lie strictly below dir. For
	 * example, dir /f with path /f/../x.ttf resolves to /x.ttf and fails, and a path equal to /f/
	 * itself also fails.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String basePath = new File(dir + "/").getCanonicalPath();
			// The trailing separator keeps a sibling such as /fonts2 from matching /fonts.
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			String targetPath = new File(path).getCanonicalPath();
			return targetPath.startsWith(basePath)
					&& targetPath.length() > basePath.length();
		} catch (IOException e) {
			return false;
		}
	}
}
