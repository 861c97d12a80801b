/*
 * Holds the views of one sticker category row: title, arrow, sticker grid and clickable header.
 * StickerCategoryAdapter calls setExpanded on each bind, and it shows or hides the grid and turns
 * the arrow to match.
 */
package com.cyvolio.meika.sticker;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;

class CategoryViewHolder extends RecyclerView.ViewHolder {
	final StickerCategoryAdapter owner;
	public TextView titleView;
	public ImageView arrowView;
	public GridView stickerGrid;
	public ViewGroup headerView;
	
	public CategoryViewHolder(StickerCategoryAdapter owner, View v) {
		super(v);
		this.owner = owner;
		titleView = (TextView) v.findViewById(R.id.stickerCategoryTitle);
		arrowView = (ImageView) v.findViewById(R.id.arrowImage);
		stickerGrid = (GridView) v.findViewById(R.id.stickerGrid);
		headerView = (ViewGroup) v.findViewById(R.id.header);
	}

	public void setExpanded(boolean expanded){
		// The arrow's rotation is set only when no arrow animation is running, so a running
		// rotation is not cut short; 0 degrees means expanded and 180 means collapsed.
		if (expanded){
			this.stickerGrid.setVisibility(View.VISIBLE);
			if (this.arrowView.getAnimation() == null || this.arrowView.getAnimation().hasEnded())
				this.arrowView.setRotation(0);
		}
		else {
			// INVISIBLE keeps the grid in the layout; when the row is collapsed, the adapter has
			// already set the grid's height to 0.
			this.stickerGrid.setVisibility(View.INVISIBLE);
			if (this.arrowView.getAnimation() == null || this.arrowView.getAnimation().hasEnded())
				this.arrowView.setRotation(180);
		}
		if (this.arrowView.getAnimation()!=null)
			Log.d("animation","start");
	}
}
