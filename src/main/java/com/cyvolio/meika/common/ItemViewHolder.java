/*
 * View holder that looks up the image, placeholder, overlay and container children once at
 * construction, so binding uses the fields instead of repeated findViewById calls; an id missing
 * from the inflated layout leaves its field null.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.ImageView;

import com.cyvolio.meika.R;

/**
 * HList 的 ItemViewHolder
 */
public class ItemViewHolder extends com.cyvolio.meika.common.HList.HListViewHolder {

	public ImageView image;
	public View placeholder;
	public View overlay;
	public View container;

	public ItemViewHolder(View itemView) {
		super(itemView);
		initViews();
	}

	private void initViews() {
		image = (ImageView) itemView.findViewById(R.id.image);
		placeholder = itemView.findViewById(R.id.placeholder);
		overlay = itemView.findViewById(R.id.overlay);
		container = itemView.findViewById(R.id.container);
	}
}
