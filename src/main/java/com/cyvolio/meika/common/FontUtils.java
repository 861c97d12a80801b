/*
 * Loads, lists and downloads fonts for drawing text. Built-in fonts live in assets and must appear
 * in a fixed two-entry list. Other fonts are .ttf or .otf files in the app's external fonts
 * directory. getTypeface tries assets first, then that directory, and caches the last result.
 * downloadFont queries the server, FontQueryCallback starts a FontDownloadThread, and its outcome
 * reaches the caller through DownloadResultHandler.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;

import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FontUtils {
	private static String currentFontName = "";
	private static Typeface currentTypeface = null;

	/**
	 * Shows the progress dialog before the request; from then on the query callback or the
	 * download thread dismisses it and reports to callback.
	 */
	public static void downloadFont(Context context, String fontName,
			final FontLoadCallback callback) {
		final DownloadProgressDialog progressDialog = new DownloadProgressDialog(
				context);
		progressDialog.show();

		try {
			// URL-encodes the name so that spaces and non-ASCII characters survive in the query
			// string.
			String url = "http://fonts.example/font/query?font_name="
					+ URLEncoder.encode(fontName, "UTF-8");
			Logger.info("DownLoadFontFromServer", url);
			NetFileHelper.fetchInBackground(url, new FontQueryCallback(context,
					fontName, progressDialog, callback));
		} catch (UnsupportedEncodingException e) {
			progressDialog.dismiss();
			callback.onResult(1, null);
			e.printStackTrace();
		}
	}

	public static float getFontHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Ascent is negative above the baseline, so descent minus ascent gives the full height;
		// for example, ascent -30 and descent 8 give 38.
		return fm.descent - fm.ascent;
	}

	public static float getFontAscent(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Negates ascent to give the positive distance from the baseline up to the top.
		return -fm.ascent;
	}

	public static float measureTextWidth(Paint p, String str) {
		return p.measureText(str);
	}

	// 内置字体保存在 assets/fonts/目录下面
	public static Typeface loadAssetTypeface(Context context, String fontName) {
		Typeface tf = null;
		// 先判断字体名称是否属于内置字体
		boolean isBuiltinFont = false;
		ArrayList<FontInfo> builtinFonts = getBuiltinFonts();
		for (int i = 0; i < builtinFonts.size(); i++) {
			String name = builtinFonts.get(i).fontName;
			if (name.equals(fontName)) {
				isBuiltinFont = true;
			}
		}

		if (isBuiltinFont == false) {
			return tf;
		}

		// Tries .ttf first and falls back to .otf only when loading the .ttf asset throws; if both
		// fail, null is returned.
		String fontFile = "fonts/" + fontName + ".ttf";
		try {
			tf = Typeface.createFromAsset(context.getAssets(), fontFile);
		} catch (RuntimeException e) {
			e.printStackTrace();

			fontFile = "fonts/" + fontName + ".otf";
			try {
				tf = Typeface.createFromAsset(context.getAssets(), fontFile);
			} catch (RuntimeException e2) {
				e2.printStackTrace();
			}
		}

		return tf;
	}

	public static Typeface loadTypefaceFromFile(Context context,
			String fontName) {
		Typeface tf = null;

		// .ttf wins when both files exist; .otf is tried only when no .ttf exists, and a load
		// failure is swallowed, leaving null.
		String fontFile = getFontDir(context) + "/" + fontName + ".ttf";
		if (new File(fontFile).exists()) {
			try {
				tf = Typeface.createFromFile(fontFile);
			} catch (RuntimeException e) {
			}
		} else {
			fontFile = getFontDir(context) + "/" + fontName + ".otf";
			if (new File(fontFile).exists()) {
				try {
					tf = Typeface.createFromFile(fontFile);
				} catch (RuntimeException e) {
				}
			}
		}

		return tf;
	}

	// 获取内置字体列表
	public static ArrayList<FontInfo> getBuiltinFonts() {
		ArrayList<FontInfo> fontList = new ArrayList<FontInfo>();

		FontInfo fontInfo = new FontInfo();
		fontInfo.fontType = 2;
		fontInfo.fontName = "xdxwz";
		fontInfo.displayName = "日系卡通手写";
		fontInfo.fontSource = 2;
		fontList.add(fontInfo);

		fontInfo = new FontInfo();
		fontInfo.fontType = 2;
		fontInfo.fontName = "stfzjjgbxs";
		fontInfo.displayName = "芊芊钢笔行书";
		fontInfo.fontSource = 2;
		fontList.add(fontInfo);

		return fontList;
	}

	public static void startFontDownload(final String downLoadUrl,
			final String fontFile, DownloadProgressDialog progressDialog,
			final FontLoadCallback callback) {
		// A Handler built this way binds to the calling thread's Looper, so that thread must have
		// one, and the callback runs there.
		Handler handler = new DownloadResultHandler(callback);
		new FontDownloadThread(downLoadUrl, fontFile, progressDialog, handler)
				.start();
	}

	public static ArrayList<FontInfo> getLocalFonts(Context context) {
		ArrayList<FontInfo> fontList = new ArrayList<FontInfo>();

		String fontDir = getFontDir(context);
		File dir = new File(fontDir);
		// Returns an empty list when the directory does not exist.
		if (dir.exists() == false && dir.isDirectory() == false) {
			return fontList;
		}

		String[] files = dir.list();
		for (int i = 0; i < files.length; i++) {
			String s = files[i];
			String fileExt = CommonUtility.getFileExtension(s);
			// Only .ttf and .otf files count. The name without its extension becomes both fontName
			// and displayName, which lets loadTypefaceFromFile find the file again.
			if (!fileExt.equals("ttf") && !fileExt.equals("otf")) {
				continue;
			}

			String fontName = CommonUtility.removeExtension(s);
			FontInfo fontInfo = new FontInfo();
			fontInfo.fontType = 2;
			fontInfo.fontName = fontName;
			fontInfo.displayName = fontName;
			fontInfo.fontSource = 3;
			fontList.add(fontInfo);
		}

		return fontList;
	}

	public static String getFontDir(Context context) {
		File f = context.getExternalFilesDir("fonts");
		// Returns an empty string when getExternalFilesDir gives null.
		return null == f ? "" : f.toString();
	}

	public static Typeface getTypeface(Context context, String fontName) {
		Typeface tf = null;
		// Single-entry cache for the last requested name. A null result is never served from it,
		// so failed lookups reload each time, and any cache miss overwrites the entry.
		if (true == currentFontName.equals(fontName)
				&& null != currentTypeface) {
			tf = currentTypeface;
			return tf;
		}

		tf = FontUtils.loadAssetTypeface(context, fontName);
		if (tf == null) {
			tf = FontUtils.loadTypefaceFromFile(context, fontName);
		}

		currentFontName = fontName;
		currentTypeface = tf;
		return tf;
	}

	public static String ensureFontCacheDir(Context context) {
		// Creates the fonts subfolder of the external cache directory if needed and returns its
		// path.
		String cacheDir = context.getExternalCacheDir().toString();
		String fontCacheDir = cacheDir + "/fonts";
		new File(fontCacheDir).mkdirs();
		return fontCacheDir;
	}
}
