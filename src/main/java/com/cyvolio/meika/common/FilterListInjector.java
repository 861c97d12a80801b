/*
 * Puts a filter list into a layout container through LayoutInjecterBase and reports taps to a
 * FilterSelectCallback as filter indexes. When the container is shown for a filter index, that
 * filter is marked selected and scrolled into view before the base class animates visibility.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class FilterListInjector extends LayoutInjecterBase {
	FilterSelectCallback callback;
	FilterListView filterList;
	private AdapterView.OnItemClickListener itemClickListener = new InjectorItemClickListener(this);

	public FilterListInjector(Activity activity, LinearLayout layoutContainer, FilterListView filterListView, int containerLayoutId, FilterSelectCallback callback) {
		super(activity, layoutContainer, filterListView, containerLayoutId);
		
		if(callback == null){
			throw new IllegalStateException("FilterListInjecter input param error!");
		}
		
		this.filterList = filterListView;
		this.filterList.setOnItemClickListener(itemClickListener);
		this.callback = callback;
	}
	
	@Override
	public boolean animateVisibility(int index, boolean isShow) {
		if(isShow){
			// index is a filter index; selection is tracked by list position, so it is converted
			// first.
			int position = filterList.getAdapter().indexToPosition(index);
			filterList.getAdapter().setSelectedIndex(position);
			filterList.getAdapter().notifyDataSetChanged();
			filterList.getListView().setSelection(position);
		}

		return super.animateVisibility(index, isShow);
	}
}
