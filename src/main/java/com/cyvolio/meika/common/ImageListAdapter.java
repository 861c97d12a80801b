/*
 * Adapter for the HList that binds MaterialItem thumbnails. Bitmaps come from a byte-bounded LRU
 * cache, and a miss queues an ImageLoadTask on a single-thread executor, which posts the result to
 * AdapterHandler. Every created image view is recorded in imageViews with its bound position as
 * tag, so the handler can find the view still showing that position. Selection is tracked by
 * position, and the selected item view is stored as the tag of selectedView.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvolio.meika.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HList 的适配器
 */
public class ImageListAdapter extends com.cyvolio.meika.common.HList.HListAdapter {

	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int selectedPosition = -1;

	private ArrayList<MaterialItem> items;

	/**
	 * Pixel defaults until setItemSize converts dp values; they are applied in createViewHolder,
	 * so a change only affects holders created later.
	 */
	private int itemWidth = 100;

	private int itemHeight = 200;

	private Handler handler;

	private LruCache<String, Bitmap> bitmapCache;

	private int viewType;

	private View selectedView = null;

	private ExecutorService executor;

	private DialogHelper binder;

	/**
	 * Package-visible for AdapterHandler, which casts it to Activity, so an Activity must be
	 * passed.
	 */
	Context context;

	/**
	 * Image views are added here in createViewHolder and searched by AdapterHandler to match a
	 * loaded bitmap to its position.
	 */
	ArrayList<View> imageViews;

	public ImageListAdapter(Context ctx, View selectedView,
			ArrayList<MaterialItem> items, int viewType, DialogHelper binder) {
		this.context = ctx;
		this.selectedView = selectedView;
		this.items = items;
		this.viewType = viewType;
		imageViews = new ArrayList<View>();
		// A tenth of the maximum heap in bytes; a 256 MB heap allows about 25.6 MB of thumbnails.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 10);
		bitmapCache = new BitmapLruCache(this, maxSize);
		// One worker thread means thumbnail loads run one at a time in submission order.
		executor = Executors.newFixedThreadPool(1);
		this.binder = binder;
		// Built on the constructing thread, so loaded bitmaps are delivered to that thread's
		// looper.
		handler = new AdapterHandler(this);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItemSize(int width, int height) {
		this.itemWidth = DensityUtil.dp2px(context, width);
		this.itemHeight = DensityUtil.dp2px(context, height);
	}

	@Override
	public void bindClickListener(com.cyvolio.meika.common.HList.HListViewHolder viewHolder, int position) {
		final ItemViewHolder holder = (ItemViewHolder) viewHolder;
		if (position == selectedPosition) {// 被选中状态
			holder.itemView.setSelected(true);
			selectedView.setTag(holder.itemView);
		} else {
			holder.itemView.setSelected(false);
		}
		// Set before any load is queued, so the handler matches the bitmap against the position
		// this view now shows.
		holder.image.setTag(position);

		final String imagePath = items.get(position).thumbnailPath;
		// On a miss a loading drawable is shown and a task queued; rebinding the same position
		// before the task finishes queues it again.
		if (bitmapCache.get(imagePath) != null) {
			holder.image.setImageBitmap(bitmapCache.get(imagePath));
		} else {
			holder.image.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bg_loading));
			executor.execute(new ImageLoadTask(this, context, items, position,
					bitmapCache, handler));
		}

		// DIY entries show the placeholder instead of the image, and their overlay is hidden once
		// SettingsStore.isMoreFodderPressed returns true.
		if (items.get(position).type == MaterialItem.TYPE_DIY) {
			holder.placeholder.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			if (SettingsStore.isMoreFodderPressed(context)) {
				holder.overlay.setVisibility(View.INVISIBLE);
			} else {
				holder.overlay.setVisibility(View.VISIBLE);
			}
		} else {
			holder.placeholder.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
		}

		// Locked items pass 1 and others 0, together with the author and the item's container
		// layout.
		binder.updateFlag(0, items.get(position).locked ? 1 : 0,
				items.get(position).author,
				(RelativeLayout) holder.itemView.findViewById(R.id.container));
		super.bindClickListener(holder, position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public com.cyvolio.meika.common.HList.HListViewHolder createViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// The layout is chosen by the viewType given at construction; the viewType parameter here
		// is not used.
		if (this.viewType == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.meika_music_item, parent, false);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.meika_template_item, parent, false);
		}
		ItemViewHolder holder = new ItemViewHolder(view);
		// The holder is also stored as the view's tag.
		view.setTag(holder);
		holder.container.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		imageViews.add(holder.image);
		return holder;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
