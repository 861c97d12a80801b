/*
 * GridView adapter for the stickers of one category. Each cell is an ImageView sized from the
 * owner's itemWidth minus an inset, and its padding keeps the image inside a centered square. Each
 * cell loads a thumbnail through the owner's display options, shares this adapter's single
 * StickerTouchListener and carries its Sticker as its tag.
 */
package com.cyvolio.meika.sticker;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.CommonUtility;

import java.util.ArrayList;

class StickerGridAdapter extends BaseAdapter{
	final StickerCategoryAdapter owner;
	private ArrayList<Sticker> stickers;
	private Context context;
	private int inset;
	private int padding=2;

	public StickerGridAdapter(StickerCategoryAdapter owner, Context context, ArrayList stickers, int inset){
		super();
		this.owner=owner;
		this.context=context;
		this.stickers=stickers;
		this.inset = inset;
		// Half the width minus half the width × sin 45° is the margin left around a square
		// inscribed in a circle as wide as the cell, and 2 dp converted to pixels is added to it.
		// For example, itemWidth 240 gives (int)(120 − 84.85) = 35 before the dp part.
		padding = (int) (owner.itemWidth/2 -owner.itemWidth/2*Math.sin(Math.PI / 4)) + CommonUtility.dp2px(context, padding);
	}
	@Override
	public int getCount() {
		return stickers.size();
	}

	@Override
	public Object getItem(int position) {
		return stickers.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = null;
		// Size, padding and scale type are set only for new views; recycled views keep theirs.
		if (convertView == null) {
			v = new ImageView(this.context);
			((ImageView)v).setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageView iv = (ImageView) v;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(owner.itemWidth
					-inset, owner.itemWidth-inset);
			iv.setPadding(padding, padding, padding, padding);
			iv.setLayoutParams(lp);
			
		}
		else {
			v = convertView;
		}

		
		v.setOnTouchListener(touchListener);
		v.setBackgroundResource(R.drawable.highlight);
		
		v.setTag(stickers.get(position));
		String uri;
		// A non-empty thumbUri is used with "_thumb" appended; otherwise the thumbnail path is
		// derived from the full uri.
		if (stickers.get(position).thumbUri != null && !stickers.get(position).thumbUri.equals(""))
			uri=stickers.get(position).thumbUri+"_thumb";

		else uri=CommonUtility.getThumbnailPath(stickers.get(position).uri);
		Log.d("stickeruri",uri);
		ImageLoader.getInstance().displayImage(uri, (ImageView)v, this.owner.displayOptions);
		return v;
	}
	
	private android.view.View.OnTouchListener touchListener = new StickerTouchListener(this);
}
