/*
 * Binds rows of string maps to a list layout and loads their thumbnails on a background thread.
 * getView puts text into text views and shows a cached bitmap or a placeholder in the image view.
 * onScroll queues the visible positions into pendingQueue, which one ThumbnailLoader drains; the
 * loader reads the shared items list, fills the shared cache and sends results to handler.
 * onDestroy must be called to stop that thread.
 */
package com.cyvolio.meika.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class FolderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * This same list object is handed to ThumbnailLoader, so setData changes it in place rather
	 * than replacing it.
	 */
	private ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private Integer[] viewIds;
	/**
	 * Parallel to viewIds: the view viewIds[i] is filled from the key fieldNames[i], so fieldNames
	 * must be at least as long.
	 */
	private String[] fieldNames;
	private Context context;
	private Integer layoutId;
	private Integer firstVisible = null;
	private Integer visibleCount = null;
	/**
	 * Once pending positions plus a new range would reach this count, the old positions are
	 * discarded first.
	 */
	private int maxQueue = 30;
	private ArrayList<Integer> imageIds;
	private ExecutorService executor;
	private LinkedBlockingQueue<Integer> pendingQueue;
	private LruCache<String, Bitmap> cache;
	private Handler handler;
	public ArrayList<String> imagePaths;
	private boolean flagged = false;

	@SuppressWarnings("deprecation")
	public FolderAdapter(Context context, int layoutId, String[] fieldNames,
			Integer[] viewIds, Integer[] imageIds, Handler handler,
			Boolean flag, ArrayList<String> imgPaths) {

		this.context = context;
		this.layoutId = layoutId;
		this.fieldNames = fieldNames;
		this.viewIds = viewIds;
		this.imageIds = new ArrayList<Integer>(Arrays.asList(imageIds));

		this.pendingQueue = new LinkedBlockingQueue<Integer>();
		long maxMemory = Runtime.getRuntime().maxMemory();
		// The budget is in bytes because ImageListCache sizes entries by byte count; for example,
		// a 256 MB heap limit gives about 12.8 MB.
		int cacheSize = (int) (maxMemory / 20);
		this.cache = new ImageListCache(this, cacheSize);
		this.handler = handler;
		this.flagged = flag;

		// A single worker, so thumbnails load one at a time in queue order.
		this.executor = Executors.newFixedThreadPool(1);
		executor.execute(new ThumbnailLoader(this.context, this.pendingQueue,
				this.items, this.cache, this.handler));

		this.imagePaths = imgPaths;
	}

	/**
	 * Newer visible rows take precedence over stale ones: with 25 queued and 6 visible, 31 reaches
	 * 30, so the 25 are cleared and only the 6 are added.
	 */
	private void enqueueRange(int start, int count, View view) {
		try {
			if ((pendingQueue.size() + count) >= maxQueue) {
				pendingQueue.clear();
			}
			for (int i = start; i < start + count; i++) {
				pendingQueue.add(Integer.valueOf(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * shutdownNow interrupts the worker blocked in take(), which ends its loop.
	 */
	public void onDestroy() {
		executor.shutdownNow();
	}

	/**
	 * Null is ignored and leaves the current rows in place.
	 */
	public void setData(ArrayList<Map<String, String>> data) {
		if (data != null) {
			items.clear();
			items.addAll(data);
			notifyDataSetChanged();
		}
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
		Map<String, String> itemData = items.get(position);

		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(this.layoutId,
					null);
			imageView = (ImageView) convertView.findViewById(imageIds.get(0));
		} else {
			imageView = (ImageView) convertView.findViewById(imageIds.get(0));
		}
		for (int i = 0; i < viewIds.length; i++) {
			int viewId = viewIds[i];
			if (imageIds.contains(viewId)) {
				String imgPath = itemData.get(fieldNames[i]);
				imageView.setTag(imgPath);

				if(this.cache.get(imgPath) != null)
					imageView.setImageBitmap(this.cache.get(imgPath));
				else
					imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.img_default));
			} else {
				TextView textView = (TextView) convertView.findViewById(viewId);
				textView.setText(itemData.get(fieldNames[i]));
			}
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Positions are queued on the first call, whenever the first visible row changes, and on
		// every call at row 0. For example, moving from row 10 to row 12 with 5 visible rows
		// queues 12 to 16, while a repeat call at row 12 queues nothing.
		boolean refresh = firstVisibleItem == 0
				|| this.firstVisible == null
				|| this.firstVisible.intValue() != firstVisibleItem;
		if (refresh) {
			this.firstVisible = firstVisibleItem;
			this.visibleCount = visibleItemCount;
			enqueueRange(this.firstVisible, this.visibleCount, view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
