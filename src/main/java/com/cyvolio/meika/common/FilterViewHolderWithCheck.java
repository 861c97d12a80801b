/*
 * Holder for the check-mark layout variant. It looks up the same three view ids again under its
 * own field names and starts with the mark hidden.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;

public class FilterViewHolderWithCheck extends FilterViewHolder {
	public ImageView icon2;
	public TextView nameView2;
	public ImageButton checkMark;
	
	public FilterViewHolderWithCheck(View itemView) {
		super(itemView);
		findViews();
	}

	/**
	 * Private, so it runs after the parent's findViews rather than replacing it.
	 */
	private void findViews() {
		icon2 = (ImageView)this.itemView.findViewById(R.id.iv_filteritem);
		nameView2 = (TextView)this.itemView.findViewById(R.id.tv_filteritem);
		checkMark = (ImageButton)this.itemView.findViewById(R.id.ibtn_filteritemvisible);
		checkMark.setVisibility(View.INVISIBLE);
	}
}
