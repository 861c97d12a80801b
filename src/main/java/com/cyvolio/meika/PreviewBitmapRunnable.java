/*
 * Background worker that builds font preview bitmaps: it takes row positions from the adapter's
 * queue until it gets -1, skips fonts already cached, and stores each new bitmap in the shared LRU
 * cache before posting a what 1 message with the font name and bitmap to the handler. fontSource 1
 * loads a PNG from the font cache directory, downloading it there first if absent; sources 2 and 3
 * draw the display name in white with a typeface loaded from assets or from a file. Any exception
 * ends the loop and so stops all further previews.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import com.cyvolio.meika.common.FontInfo;
import com.cyvolio.meika.common.FontUtils;
import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.crash.report.Logger;

public class PreviewBitmapRunnable implements Runnable {
	final FontListAdapter adapter;
	private String logTag = "DonwloadPreviewBitmapRunnable";
	private LruCache<String, Bitmap> bitmapCache;
	private LinkedBlockingQueue<Integer> taskQueue;
	ArrayList<FontInfo> items;
	private Context context;
	/**
	 * Fixed preview height in pixels; the width follows the measured text.
	 */
	private final int bitmapHeight = 80;// 期望的高度
	private final int textSize = 35;
	private Handler handler;

	public PreviewBitmapRunnable(FontListAdapter adapter, Context context,
			ArrayList items, LinkedBlockingQueue taskQueue,
			LruCache bitmapCache, Handler handler) {
		this.adapter = adapter;
		this.bitmapCache = bitmapCache;
		this.context = context;
		this.items = items;
		this.taskQueue = taskQueue;
		this.handler = handler;
	}

	@Override
	public void run() {
		Logger.info(logTag, "进入线程，队列大小：" + taskQueue.size());
		try {
			Integer position;
			// take blocks until a position arrives, so the thread waits instead of polling; it
			// never returns null, so the loop ends only at -1 or an exception.
			while ((position = adapter.taskQueue.take()) != null) {
				 if (position == -1) {
					 Logger.info(logTag, "我要退出了");
					 break;
				 }

				// A position outside the list throws, and the outer catch then ends the thread.
				FontInfo item = items.get(position);

				Logger.info(logTag, item.fontName);

				// The cache is checked again because the same position may be queued several times
				// before its bitmap exists.
				if (bitmapCache.get(item.fontName) == null) {
					if (item.fontSource == 1) {
						String fontCacheDir = String.valueOf(FontUtils.ensureFontCacheDir(context));
						// The cached file is the cache directory plus fontName and .png; e.g. font
						// abc gives cacheDir/abc.png.
						String strLocalPath = fontCacheDir + "/" + item.fontName+".png";
						// Names that resolve outside the cache directory are skipped with a log
						// line and no message.
						if (!isInsideDir(fontCacheDir, strLocalPath)) {
							Logger.info(logTag, "无效的缓存路径：" + strLocalPath);
							continue;
						}
						File localFile = new File(strLocalPath);
						Logger.info(logTag, "缓存路径是：" + strLocalPath);
						
						// An existing file is decoded directly; if decoding fails, the row keeps
						// its text label and nothing is sent.
						if (localFile.exists()) {
							Bitmap bitmap = BitmapFactory.decodeFile(strLocalPath);
							if (bitmap != null) {
								bitmapCache.put(item.fontName, bitmap);
								
								Message msg = handler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("fontName", item.fontName);
								msg.setData(bundle);
								msg.what = 1;
								msg.obj = bitmap;
								handler.sendMessage(msg);
							}
						} else {
							String remotePath = item.filePath;
							Logger.info(logTag, "下载URL：" + remotePath +" 保存地址："+strLocalPath);
							// If the download or decoding fails nothing is cached, so the row is
							// queued again the next time getView binds it.
							File ret = NetFileHelper.downloadFile(remotePath,
									strLocalPath, null);
							if (ret != null) {
								Logger.info(logTag, "下载成功：" + strLocalPath);
								Bitmap bitmap = BitmapFactory
										.decodeFile(strLocalPath);
								if (bitmap != null) {
									bitmapCache.put(item.fontName, bitmap);
									Message msg = handler.obtainMessage();
									Bundle bundle = new Bundle();
									bundle.putString("fontName", item.fontName);
									msg.setData(bundle);
									msg.what = 1;
									msg.obj = bitmap;
									handler.sendMessage(msg);
								}
							}
						}
					} else if (item.fontSource == 2) {
						// Sources 2 and 3 differ only in where the typeface comes from; when it
						// cannot be loaded the paint keeps the default typeface.
						Paint paint = new Paint();
						paint.setAntiAlias(true); // 去锯齿
						paint.setTextSize(textSize); // 大小
						paint.setColor(Color.WHITE); // 颜色
						Typeface typeface = FontUtils
								.loadAssetTypeface(context, item.fontName);
						if (typeface != null) {
							paint.setTypeface(typeface); // 字体
						}

						float h = FontUtils.getFontHeight(paint);
						float a = FontUtils.getFontAscent(paint);
						float w = FontUtils.measureTextWidth(paint, item.displayName);
						// Width is the measured text width truncated plus 5 px; e.g. 120.7 gives
						// 125.
						Bitmap bitmap = Bitmap
								.createBitmap(
										(int) w + 5,
										bitmapHeight,
										Bitmap.Config.ARGB_8888);
						if (bitmap != null) {
							Canvas canvas = new Canvas(bitmap);
							// drawText takes y as the baseline: (80 - h) / 2 centres a text box of
							// height h and the ascent from FontUtils is added; e.g. h 40 and a 30
							// give 20 + 30 = 50.
							int y = (int) ((bitmapHeight - h) / 2.0f)+ (int) a;
							canvas.drawText(item.displayName, 0, y, paint);

							bitmapCache.put(item.fontName, bitmap);
							Message msg = handler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putString("fontName", item.fontName);
							msg.setData(bundle);
							msg.what = 1;
							msg.obj = bitmap;
							handler.sendMessage(msg);
						}
					} else if (item.fontSource == 3) {
						Paint paint = new Paint();
						paint.setAntiAlias(true); // 去锯齿
						paint.setTextSize(textSize); // 大小
						paint.setColor(Color.WHITE); // 颜色
						Typeface typeface = FontUtils.loadTypefaceFromFile(context,item.fontName);
						if (typeface != null) {
							paint.setTypeface(typeface); // 字体
						}

						float h = FontUtils.getFontHeight(paint);
						float a = FontUtils.getFontAscent(paint);
						float w = FontUtils.measureTextWidth(paint, item.displayName);
						Bitmap bitmap = Bitmap
								.createBitmap(
										(int) w + 5,
										bitmapHeight,
										Bitmap.Config.ARGB_8888);
						if (bitmap != null) {
							Canvas canvas = new Canvas(bitmap);
							int y = (int) ((bitmapHeight - h) / 2.0f)+ (int) a;
							canvas.drawText(item.displayName, 0, y, paint);

							bitmapCache.put(item.fontName, bitmap);
							Message msg = handler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putString("fontName", item.fontName);
							msg.setData(bundle);
							msg.what = 1;
							msg.obj = bitmap;
							handler.sendMessage(msg);
						}
					}
				}
			}
		} catch (InterruptedException e) {
			// An interrupt or any other exception ends the loop; queued positions are left
			// unprocessed.
			Logger.info("InterruptedException", "父级注销，异常退出");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("Exception", "父级注销，异常退出");
		}

		Logger.info(logTag, "退出线程");
	}

	/**
	 * Same containment test as in FontListAdapter: canonical paths, with a trailing separator so a
	 * sibling directory sharing the prefix does not match.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

};
