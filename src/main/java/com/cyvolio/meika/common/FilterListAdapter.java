/*
 * Feeds the horizontal filter strip. A fixed table of 26 filters is looked up by filter index. The
 * caller's indexes array decides which filters appear and in what order, so list positions and
 * filter indexes are translated both ways. Binding sets each row's name, icon and selected mark,
 * and rows are built through the injected factory. A flag can also render sample images of each
 * filter to the DCIM folder at construction.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.HList.HListAdapter;
import com.cyvolio.meika.common.HList.HListViewHolder;
import com.cyvolio.meika.crash.report.Logger;

public class FilterListAdapter extends HListAdapter {
	/**
	 * A list position, not a filter index; bindClickListener compares it with each row's position.
	 */
	private int selectedIndex;
	private boolean needBitmapGen = false; //要生成sample的时候设为true
	private Activity activity;
	private FilterViewFactory factory;
	/**
	 * Filter indexes in display order: position i shows FILTERS[indexes[i]], and getCount is this
	 * array's length.
	 */
	private int[] indexes;
	
	/**
	 * Each entry's index equals its array slot, which getFilter relies on to look entries up by
	 * filter index.
	 */
	private final static FilterItem[] FILTERS = {
		new FilterItem(0,  R.drawable.filter_original_icon,	"原始"),
		new FilterItem(1,  R.drawable.filter_bw_icon, 		"黑白"),
		new FilterItem(2,  R.drawable.filter_jap1_icon, 	"日系1"),
		new FilterItem(3,  R.drawable.filter_jap2_icon, 	"日系2"),
		new FilterItem(4,  R.drawable.filter_original_icon, "美白1"),
		new FilterItem(5,  R.drawable.filter_original_icon, "新日系1"),
		new FilterItem(6,  R.drawable.filter_original_icon, "新日系2"),
		new FilterItem(7,  R.drawable.filter_original_icon, "新日系3"),
		new FilterItem(8,  R.drawable.filter_blue_icon,		"靛青"),
		new FilterItem(9, R.drawable.filter_warmred_icon,	"暖红"),
		new FilterItem(10, R.drawable.filter_harvest_icon,	"艳丽"),
		new FilterItem(11, R.drawable.filter_jelly_icon, 	"甜美"),
		new FilterItem(12, R.drawable.filter_cold_icon, 	"清凉"),
		new FilterItem(13, R.drawable.filter_japanese_icon, "日系"),
		new FilterItem(14, R.drawable.filter_white_icon, 	"亮白"),
		new FilterItem(15, R.drawable.filter_natural_icon, 	"自然"),
		new FilterItem(16, R.drawable.filter_pink_icon, 	"粉嫩"),
		new FilterItem(17, R.drawable.filter_winter_icon, 	"流年"),
		new FilterItem(18, R.drawable.filter_night_icon, 	"夜色"),
		new FilterItem(19, R.drawable.filter_original_icon,	"艳丽"),
		new FilterItem(20, R.drawable.filter_warm_icon, 	"温暖"),
		new FilterItem(21, R.drawable.filter_film_icon, 	"胶片"),
		new FilterItem(22, R.drawable.filter_macca_icon, 	"摩卡"),
		new FilterItem(23, R.drawable.filter_mark_icon, 	"印象"),
		new FilterItem(24, R.drawable.filter_monp_icon, 	"岁月"),
		new FilterItem(25, R.drawable.filter_yun_icon, 	    "云端"),
	};
	
	/**
	 * An index outside 0..25 throws ArrayIndexOutOfBoundsException.
	 */
	public static FilterItem getFilter(int filterIndex){
		return FILTERS[filterIndex];
	}
	
	private FilterItem getFilterAt(int position){
		int index = positionToIndex(position);
		return getFilter(index);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return indexes.length;
	}


	@Override
	public void bindClickListener(HListViewHolder holder, int position){
		FilterItem filter = getFilterAt(position);
		FilterViewHolder v = (FilterViewHolder) holder;
		v.setName(filter.name);
		v.setIcon(filter.iconRes);
		v.setSelectedMarkVisible(selectedIndex == position);
		super.bindClickListener(v, position);
	}
	
	@Override
	public HListViewHolder createViewHolder(ViewGroup parent, int position) {
		FilterItemView itemView = factory.createView(activity);
		itemView.inflate2(parent);
		return itemView.getHolder();
	}
	
	public FilterListAdapter(Activity activity, FilterViewFactory factory, int[] indexes) {
		if(activity == null || factory == null || indexes == null){
			throw new IllegalStateException("FilterListAdapter initial param error!");
		}
		
		this.activity = activity;
		this.factory = factory;
		this.indexes = indexes;
		
		if(needBitmapGen){
			genFilterBitmaps();
		}
	}

	private void genFilterBitmaps() {
		String dcimDir = CommonUtility.getDcimDirectory(activity);
		// Starts at position 1, so the first listed filter gets no sample. Each icon is decoded,
		// filtered with CurveMapper and saved as a quality-100 JPEG named by filter index, and
		// then both bitmaps are recycled.
		for(int i=1; i<getCount(); i++){
			Logger.info("FilterListAdapter", "genFilterBitmapFile "+i);
			FilterItem meta = getFilterAt(i);
			Bitmap orignalBitmap = BitmapFactory.decodeResource(activity.getResources(), meta.iconRes);
			Bitmap filteredBitmap = CurveMapper.map(orignalBitmap, meta.index);
			
			// The source is recycled only after map has produced the filtered copy from it.
			if(orignalBitmap != null){
				Logger.info("FilterListAdapter", "src w="+orignalBitmap.getWidth()+orignalBitmap.getHeight());
				orignalBitmap.recycle();
			}

			CommonUtility.saveBitmapAsJpeg(filteredBitmap, dcimDir+"/Camera/filter_sample"+meta.index+".jpg", 100);
			
			if(filteredBitmap != null){
				Logger.info("FilterListAdapter", "dst w="+filteredBitmap.getWidth()+filteredBitmap.getHeight());
				filteredBitmap.recycle();
			}
			
		}
	}
	
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}
	
	/**
	 * An out-of-range position is logged and falls back to filter 0 instead of throwing; for
	 * example, position 5 with three indexes gives 0.
	 */
	public int positionToIndex(int position){
		int index;
		if(position<0 || position >= getCount()){
			//不应该到达的语句，若要进来检查逻辑
			Logger.error("FilterListAdapter", "pos2Index error, plz check logic! position = "+position);
			index = 0;
		}
		else {
			index = indexes[position];
		}
		
		return index;
	}
	
	/**
	 * Searches the displayed positions in order for the first row whose filter has this index; for
	 * example, indexes {0, 8, 12} and index 8 give position 1. A filter not in indexes is logged
	 * and maps to position 0.
	 */
	public int indexToPosition(int index){
		int pos;
		int l = getCount(); 
		for(pos=0; pos<l; pos++){
			int idx =  getFilterAt(pos).index;
			if(idx == index) {
				return pos;				
			}				
		}
		
		//不应该到达的语句，若要进来检查逻辑
		Logger.error("FilterListAdapter", "index2Pos error, plz check logic! filterIndex = "+index);
		pos = 0;
		return pos;
	}


}
