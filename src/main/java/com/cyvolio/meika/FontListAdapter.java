/*
 * Backs the font list view: getView binds each FontInfo row, queues rows without a cached preview
 * for a single background PreviewBitmapRunnable, and wires each row's download button to
 * handleItemClick. The adapter, that runnable and the owning fragment share one items list, bitmap
 * cache and handler, and the runnable reads positions from taskQueue. Downloads are handed to a
 * service by intent, after which the row switches to its progress display. onDestroy must be
 * called when the view goes away so the worker receives its -1 exit marker.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.FontInfo;
import com.cyvolio.meika.common.FontUtils;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.crash.report.Logger;

public class FontListAdapter extends BaseAdapter {
	String logTag = "FontListAdapter";
	private Context context;
	private ArrayList<FontInfo> items;
	/**
	 * Positions of rows needing a preview, with -1 as the marker the worker stops on; the worker
	 * reads it through this field, so it is package-visible.
	 */
	LinkedBlockingQueue<Integer> taskQueue;
	private ExecutorService executor;
	private LruCache<String, Bitmap> bitmapCache;
	private Handler handler;

	public FontListAdapter(Context context, ArrayList<FontInfo> items,
			Handler handler, LruCache<String, Bitmap> bitmapCache) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		taskQueue = new LinkedBlockingQueue<Integer>();
		int cachemaxSize = (int) (Runtime.getRuntime().maxMemory()/20);
		this.bitmapCache = bitmapCache;
		// With one worker, previews are built one at a time in queue order.
		executor = Executors.newFixedThreadPool(1); // 表示控制线程池中的线程个数是1
		// The runnable blocks on taskQueue for the adapter's lifetime, so it holds the pool's only
		// thread until onDestroy queues -1.
		executor.execute(new PreviewBitmapRunnable(this, this.context, this.items,
				taskQueue, this.bitmapCache, this.handler));
	};

	void handleItemClick(int position) {
		// Positions beyond the list are ignored rather than thrown on.
		if (position < items.size()) {
			FontInfo fontItem = items.get(position);
			// On Wi-Fi the download starts at once; otherwise a dialog either asks to confirm on
			// mobile data or reports no connection, and both offer a cancel button.
			if (NetworkUtil.isWifiConnected(context)) {
				startDownload(fontItem);
			} else {
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						context);
				if (NetworkUtil.isMobileConnected(context)) {
					// The size shown is the progress field, which parseFontList fills from
					// font_file_size; e.g. 2097152 shows as 2.00.
					alertDialogBuilder.setTitle("您处于2G/3G 环境，下载字体需消耗"
							+ String.format("%.2f", fontItem.progress / (1024.0 * 1024.0))
							+ "流量，是否继续？");

					alertDialogBuilder.setPositiveButton("下载",
							new DownloadConfirmListener(this, fontItem));
				} else {
					alertDialogBuilder.setTitle("您当前未连接网络，无法下载字体");
				}

				alertDialogBuilder.setNegativeButton("取消",
						new CancelClickListener(this));
				alertDialogBuilder.setIcon(0);
				alertDialogBuilder.create().show();
			}
		}
	}

	/**
	 * Builds the service intent, checks the target file lies inside the font directory, then
	 * starts the download service and sets the row to fontType 1.
	 */
	void startDownload(FontInfo item) {
		// 开启下载服务
		Intent intent = new Intent();
		intent.putExtra("id", item.fontName);
		intent.putExtra("url", item.fileUrl);
		intent.putExtra("type", 0);// 字体类型下载

		String fontDir = String.valueOf(FontUtils.getFontDir(context));
		// Target is the font directory plus fontName and the URL's extension; e.g. fontName abc
		// and a URL ending .ttf gives fontDir/abc.ttf.
		String strLocalDir = fontDir + "/" + item.fontName + "."
				+ CommonUtility.getFileExtension(item.fileUrl);
		// When the path resolves outside the font directory, no service is started and the row
		// state stays unchanged.
		if (!isInsideDir(fontDir, strLocalDir)) {
			Logger.info(logTag, "invalid font path:" + strLocalDir);
			return;
		}

		Logger.info(logTag, "strLocalDir:" + strLocalDir);
		intent.putExtra("localPath", strLocalDir);
		intent.setAction("com.cyvolio.meika.common.DownloadService");
		// Restricting the intent to this package means only a service of this app can receive it.
		intent.setPackage(context.getPackageName());
		context.startService(intent);

		// fontType 1 makes getView show the progress text in place of the download button.
		item.fontType = 1;
		notifyDataSetChanged();
	}

	/**
	 * Compares canonical paths so .. segments and symlinks are resolved; the added trailing
	 * separator stops a sibling such as fonts2 matching a base of fonts. Any IOException counts as
	 * outside.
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

	private void enqueuePreview(int position) {
		try {
			// add on an unbounded LinkedBlockingQueue does not block; the same position may be
			// queued again as views rebind, and the worker skips fonts already cached.
			taskQueue.add(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears pending preview work and queues the -1 exit marker for the worker thread, then drops
	 * the references to the context, items and handler.
	 */
	public void onDestroy() {
		Logger.info(logTag, "onDestroy");
		context = null;
		items = null;
		taskQueue.clear();
		taskQueue.add(-1);
		taskQueue = null;
		handler = null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontInfo item = items.get(position);
		// Rows are recycled, so every visibility below is set on each bind to keep a reused view
		// from showing another font's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.font_list_item, null);
		}

		// The font name tag lets PreviewHandler find this row with findViewWithTag when its bitmap
		// is ready.
		convertView.setTag(item.fontName);

		// A cached preview replaces the text label; otherwise the display name is shown and, for
		// sources 1 to 3, the position is queued for the worker.
		if (bitmapCache.get(item.fontName) != null) {
			convertView.findViewById(R.id.font_name).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.font_preview).setVisibility(View.VISIBLE);
			((ImageView) convertView.findViewById(R.id.font_preview)).setImageBitmap((Bitmap) bitmapCache
					.get(item.fontName));
		} else {
			convertView.findViewById(R.id.font_name).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.font_preview).setVisibility(View.INVISIBLE);
			// Source 0 rows are never queued, so they keep the text label.
			if (item.fontSource == 0) {

			} else if (item.fontSource == 1) {
				enqueuePreview(position);
			} else if (item.fontSource == 2) {
				enqueuePreview(position);
			} else if (item.fontSource == 3) {
				enqueuePreview(position);
			}
			((TextView) convertView.findViewById(R.id.font_name))
					.setText(item.displayName);
		}

		TextView progressText = (TextView) convertView
				.findViewById(R.id.font_progress);
		Button downloadBtn = (Button) convertView
				.findViewById(R.id.font_download);
		ImageView downloadFlatImg = (ImageView) convertView
				.findViewById(R.id.font_flag);
		// fontType picks the right-hand control: 0 shows the download button, 1 the progress text,
		// and 2 the flag image only when the row's downloaded flag is set.
		if (item.fontType == 0) {
			progressText.setVisibility(View.INVISIBLE);
			downloadBtn.setVisibility(View.VISIBLE);
			downloadFlatImg.setVisibility(View.INVISIBLE);
		} else if (item.fontType == 1) {// 此处应该获取进度
			progressText.setVisibility(View.VISIBLE);
			downloadBtn.setVisibility(View.INVISIBLE);
			downloadFlatImg.setVisibility(View.INVISIBLE);
			// status is the received amount and progress the total, both divided by 1024*1024;
			// e.g. 524288 of 2097152 reads 0.50M/2.00M.
			progressText.setText(String.format("%.2fM/%.2fM", item.status / (1024.0 * 1024.0), item.progress / (1024.0 * 1024.0)));
		} else if (item.fontType == 2) {
			progressText.setVisibility(View.INVISIBLE);
			downloadBtn.setVisibility(View.INVISIBLE);
			if (item.downloaded)
				downloadFlatImg.setVisibility(View.VISIBLE);
			else
				downloadFlatImg.setVisibility(View.INVISIBLE);
		}
		// The button carries its current position in the tag, so the listener reads the right row
		// even after the view is recycled.
		downloadBtn.setTag(position);// 为控件包装Tag，等于把需要的数据绑在控件上
		downloadBtn.setOnClickListener(new PositionClickListener(this));
		return convertView;
	}
}
