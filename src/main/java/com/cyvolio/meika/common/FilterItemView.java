/*
 * A LinearLayout wrapper that inflates the filter row layout and keeps a FilterViewHolder for it;
 * the adapter calls inflate2 and then getHolder. The setters forward to the holder and need
 * inflate2 to have run first, because until then holder is null.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvolio.meika.R;

public class FilterItemView extends LinearLayout {
	protected Context context;
	protected FilterViewHolder holder;
	
	public FilterItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * The inflated row is not added to this layout; the adapter takes it through the holder, and
	 * parent only supplies layout params.
	 */
	public void inflate2(ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.filter_item_view_layout, parent, false);
		holder =new FilterViewHolder(v);
		v.setTag(holder);
	}
	
	public FilterViewHolder getHolder(){
		return holder;
	}
	
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setImage(int iconResId){
		holder.setIcon(iconResId);
	}
	
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setName(String itemName){
		holder.setName(itemName);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setSelected(boolean selected){
		holder.setSelectedMarkVisible(selected);
	}

}
