/*
 * RecyclerView adapter that lists sticker categories, each row holding a header and a GridView of
 * stickers. It computes a shared cell width, display options and gesture detector once, and
 * StickerGridAdapter and StickerTouchListener read these through package-private fields. A touch
 * on a sticker sets touchedView and feeds the detector, whose GestureListener reports to the
 * callback. Header clicks also go to the callback, which can call toggleCategory to flip a row's
 * expanded state and rebind it.
 */
package com.cyvolio.meika.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.view.TouchGestureDetector;
import com.cyvolio.meika.view.TouchGestureListener;

import java.util.List;

public class StickerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {													
	Context context;
	StickerActionListener callback;
	int maxItemWidth = 120;
	int itemWidth;
	int columnCount = 4;
	int padding = 15;
	List<StickerCategory> categories;
	View touchedView;
	
	
	TouchGestureDetector gestureDetector;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading((Drawable)null).showImageForEmptyUri((Drawable)null)
	.showImageOnFail((Drawable)null).cacheOnDisk(true)
	.cacheInMemory(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
	.build();
	
	public StickerCategoryAdapter(Context context, List<StickerCategory> categories, StickerActionListener callback){
		this.categories=categories;
		this.context=context;
		this.callback=callback;
		int width = CommonUtility.getScreenWidth(context);
		maxItemWidth = CommonUtility.dp2px(context, maxItemWidth);
		// Cell width is the screen width split into four columns, capped at 120 dp converted to
		// pixels; for example, a 1080-pixel screen gives 270, which is cut to 240 if the cap
		// converts to 240.
		itemWidth = width / columnCount;
		if (itemWidth > maxItemWidth) itemWidth=maxItemWidth;
		padding = CommonUtility.dp2px(context, padding);
		// gestureListener is declared further down, but as a field initializer it is already set
		// before this constructor body runs.
		gestureDetector = new TouchGestureDetector(context, gestureListener);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
		// context must be an Activity, because its layout inflater is used here.
		Activity activity = (Activity)context;
		View v = activity.getLayoutInflater().inflate(R.layout.sticker_category_item, null);
		CategoryViewHolder ret = new CategoryViewHolder(this, v);
		
		Log.d("onCreateViewHolder","create holder");
		return ret;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
		StickerCategory	category = this.categories.get(pos); 
		CategoryViewHolder holder = (CategoryViewHolder) h;
		holder.titleView.setText(category.title);
		GridView grid=holder.stickerGrid;
		// A new grid adapter is built on every bind from the category's current sticker list.
		StickerGridAdapter adapter = new StickerGridAdapter(this, context, category.stickers, padding);
		ViewGroup.LayoutParams param = grid.getLayoutParams();
		if (category.expanded) {
			// The height fits all rows: for example, 10 stickers in 4 columns need ceil(2.5) = 3
			// rows, so the height is 3 × itemWidth.
			param.height = this.itemWidth * (int)Math.ceil(((float)adapter.getCount())/columnCount);
			grid.setAdapter(adapter);
		}
		else {
			// A collapsed row gets no new adapter and a height of zero.
			param.height=0;
		}
		holder.setExpanded(category.expanded);
		// The tag lets the click callback tell which category was pressed.
		holder.headerView.setTag(pos);
		holder.headerView.setOnClickListener(new CategoryClickListener(this));
	}
	
	public void toggleCategory(int position){
		// Only flips the flag; notifyItemChanged then rebinds the row, which resizes the grid and
		// turns the arrow.
		categories.get(position).expanded = !categories.get(position).expanded;
		notifyItemChanged(position);
	}
	private TouchGestureListener gestureListener = new GestureListener(this);
}
