/*
 * List adapter for sticker thumbnails, built from a list of file paths. Binding shows a cached
 * bitmap at once, or shows a placeholder and queues a StickerLoadTask on a single worker thread.
 * That task fills the shared LRU cache and posts the bitmap to the menu's handler, which finds the
 * row by the position tag set here.
 */
package com.cyvolio.meika;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.meika.common.HList.HListAdapter;
import com.cyvolio.meika.common.HList.HListViewHolder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StickerListAdapter extends HListAdapter {
	final DiyActivityLayerMenu menu;

	private ArrayList<String> paths;
	private LruCache<String, Bitmap> cache;
	private ExecutorService executor;

	public StickerListAdapter (DiyActivityLayerMenu menu, ArrayList paths) {
		this.menu = menu;
		this.paths = paths;
		// The cache budget is one twentieth of the maximum heap in bytes, e.g. a 256 MB heap
		// allows about 12.8 MB of decoded bitmaps.
		int maxMemorySize = (int) (Runtime.getRuntime().maxMemory() / 20);
        // One thread, so thumbnails decode one at a time in the order their rows were bound.
        executor = Executors.newFixedThreadPool(1);
        cache = new BitmapLruCache(this, maxMemorySize);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	@Override
	public void bindClickListener(HListViewHolder viewHolder, int i) {
		StickerViewHolder flvh = (StickerViewHolder)viewHolder;
		String path = this.paths.get(i);
		// The Integer position tag lets the handler find this row when the load finishes. A
		// recycled view gets its new position here, so a late result for the old position misses
		// it.
		flvh.imageView.setTag(i);
		if (cache.get(path) != null){
			flvh.imageView.setImageBitmap(cache.get(path));
		}else{
			//将控件设置为默认占位图
			Resources res = menu.getResources();
			Drawable placeHolder = res.getDrawable(R.drawable.placeholder_diy_bottom);
			flvh.imageView.setImageDrawable(placeHolder);
			// A miss queues a load each time the row is bound, until the bitmap is in the cache.
			this.executor.execute(new StickerLoadTask(menu, i, path, cache));
		}
		super.bindClickListener(flvh, i);
	}

	public void setData(ArrayList<String> datas){
		this.paths = datas;
		// Swaps in the given list without copying it and rebinds the rows; cached bitmaps stay
		// keyed by path.
		notifyDataSetChanged ();
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are positions, so they follow the order of the current list.
		return arg0;
	}

	@Override
	public HListViewHolder createViewHolder(ViewGroup parentObj, int position) {
		View itemView = LayoutInflater.from(menu.context).inflate(R.layout.diy_sticker_item, parentObj, false);
		StickerViewHolder stickerViewHolder = new StickerViewHolder(itemView);
		// The holder is also stored as the row view's tag.
		itemView.setTag(stickerViewHolder);
		return stickerViewHolder;
	}


    public Object getItem(int pos){
    	return this.paths.get(pos);
    }

}
