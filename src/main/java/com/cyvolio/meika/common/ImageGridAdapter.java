/*
 * A four-column grid adapter for image cells that loads thumbnails with three background threads.
 * The constructor sizes square cells from the screen width and starts the workers, which share
 * pendingQueue, the items list and the byte-sized cache. getView inflates image_grid_cell, applies
 * the computed size, and shows the cached bitmap or a placeholder for the path under "img".
 * onScroll queues the visible positions for the workers, and onDestroy stops them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.meika.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private Integer[] viewIds;
	private String[] fieldNames;
	private Context context;
	private Integer firstVisible = null;
	private Integer visibleCount = null;
	private int maxQueue = 40;
	private ArrayList<Integer> imageIds;
	private ExecutorService executor;
	private LinkedBlockingQueue<Integer> pendingQueue;
	private LruCache<String, Bitmap> cache;
	private Handler handler;
	/**
	 * Fixed at 4; itemWidth divides the screen among this many columns.
	 */
	private int columns = 4;
	private int itemWidth;
	private int itemHeight;
	/**
	 * A gap of 2 dp, in pixels; the constructor subtracts five of them from the screen width.
	 */
	private int spacing;
	private Map<Integer, String> fieldMap;

	@SuppressWarnings("deprecation")
	public ImageGridAdapter(Context context, View gridView, int layoutId,
			String[] fieldNames, Integer[] viewIds, Integer[] imageIds,
			Map<Integer, String> fieldMap, Handler handler) {

		this.context = context;
		this.fieldNames = fieldNames;
		this.viewIds = viewIds;
		this.imageIds = new ArrayList<Integer>(Arrays.asList(imageIds));

		// Four columns leave five gaps, including both outer edges. If spacing is 6 px on a 1080
		// px screen, (1080 - 30) / 4 = 262 px. Integer division drops any remainder.
		spacing = DensityUtil.dpToPx(context, 2);
		// the column count comes from the field
		itemWidth = (CommonUtility.getScreenWidth(context) - spacing * 5)
				/ this.columns;
		// Cells are square.
		itemHeight = itemWidth;

		this.pendingQueue = new LinkedBlockingQueue<Integer>();
		this.fieldMap = fieldMap;
		this.handler = handler;

		long maxMemory = Runtime.getRuntime().maxMemory();
		// One tenth of the heap limit, in bytes, which is twice the share FolderAdapter uses.
		int cacheSize = (int) (maxMemory / 10);
		this.cache = new ImageGridCache(this, cacheSize);
		// Three workers take from one queue. Each position goes to only one of them, but results
		// can arrive out of order.
		this.executor = Executors.newFixedThreadPool(3);
		for (int i = 0; i < 3; i++) {
			executor.execute(new ThumbnailLoader(this.context,
					this.pendingQueue, this.items, this.cache, this.handler));
		}
	}

	/**
	 * Same trimming rule as the list adapter, with a cap of 40: with 36 queued and 8 visible, 44
	 * reaches 40, so the queue is cleared before the 8 are added.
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
	 * Interrupts all three workers, ending their take() loops.
	 */
	public void onDestroy() {
		executor.shutdownNow();
	}

	/**
	 * Null is ignored. The list is updated in place because the workers hold a reference to it.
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemData = items.get(position);

		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_grid_cell, null);
			imageView = (ImageView) convertView.findViewById(imageIds.get(0));
		} else {
			imageView = (ImageView) convertView.findViewById(imageIds.get(0));
		}
		// AbsListView.LayoutParams, because the cell's parent is the grid itself.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
				itemHeight));
		// The image gets the full cell size plus a 1 dp margin on each side.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				itemWidth, itemHeight);
		int padding = DensityUtil.dpToPx(context, 1);
		layoutParams.leftMargin = padding;
		layoutParams.topMargin = padding;
		layoutParams.rightMargin = padding;
		layoutParams.bottomMargin = padding;

		for (int i = 0; i < viewIds.length; i++) {
			int viewId = viewIds[i];
			if (imageIds.contains(viewId)) {
				// Unlike the text views, the path always comes from the "img" key. ThumbnailLoader
				// reads the same key, so the tag and the cache key match.
				String imgPath = itemData.get("img");
				imageView.setTag(imgPath);
				imageView.setLayoutParams(layoutParams);
				if (this.cache.get(imgPath) != null) {
					imageView.setImageBitmap(this.cache.get(imgPath));
				} else {
					imageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_default));
				}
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
		// Positions are queued on the first call, whenever the first visible cell changes, and on
		// every call while at row 0. Repeat calls at the same nonzero position queue nothing.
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
