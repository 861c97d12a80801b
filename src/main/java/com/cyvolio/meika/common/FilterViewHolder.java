/*
 * Holds one filter row's selected mark, icon and name views, which are looked up by id once when
 * the holder is built and set during binding.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;
import com.cyvolio.meika.common.HList.HListViewHolder;

public class FilterViewHolder extends HListViewHolder {
	public ImageButton selectedMark;
	public ImageView icon;
	public TextView nameView;
	
	public FilterViewHolder(View itemView) {
		super(itemView);
		findViews();
	}

	private void findViews() {
		selectedMark = (ImageButton)this.itemView.findViewById(R.id.ibtn_filteritemvisible);
		icon = (ImageView)this.itemView.findViewById(R.id.iv_filteritem);
		nameView = (TextView)this.itemView.findViewById(R.id.tv_filteritem);
	}
	
	public void setName(String itemName){
		nameView.setText(itemName);
	}
	
	public void setIcon(int iconResId){
		icon.setImageResource(iconResId);
	}
	
	public void setSelectedMarkVisible(boolean visible){
		// INVISIBLE rather than GONE keeps the mark's space, so rows do not shift when the
		// selection moves.
		selectedMark.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
	}

}
