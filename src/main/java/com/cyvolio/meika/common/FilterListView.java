/*
 * Inflates a layout holding the horizontal filter list, builds its FilterListAdapter from the
 * factory and indexes, and marks the starting filter selected. It serves that layout as a
 * ViewProvider. It also exposes the adapter and list, which displayers and injectors use to change
 * the selection and register click listeners.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cyvolio.meika.R;
import com.cyvolio.meika.common.HList.HListView;

public class FilterListView implements ViewProvider {
	private Activity activity;
	private RelativeLayout rootView;
	private HListView listView;
	private FilterListAdapter adapter;
	private FilterViewFactory factory;
	private int layoutResId;
	
	public FilterListView(Activity activity, int layoutResId, int selectedItemIndex, FilterViewFactory factory, int[] indexes){
		// selectedItemIndex is a filter index rather than a position; initView converts it.
		// layoutResId must be positive.
		if(activity == null || layoutResId <= 0 || selectedItemIndex < 0 
				|| factory == null || indexes == null){
			throw new IllegalStateException("FilterList() input param error!");
		}
		
		this.activity = activity;
		this.layoutResId = layoutResId;
		this.factory = factory;
		
		initView(selectedItemIndex, indexes);
	}

	private void initView(int selectedItemIndex, int[] indexes) {
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout params are dropped until whoever takes
		// getView attaches it.
		rootView = (RelativeLayout) mInflater.inflate(layoutResId, null);
		listView = (HListView) rootView.findViewById(R.id.hlistview_filterlist);
		adapter = new FilterListAdapter(activity, factory, indexes);
		int selectedPos = adapter.indexToPosition(selectedItemIndex);
		adapter.setSelectedIndex(selectedPos);
		listView.setAdapter(adapter);
	}
	
	@Override
	public View getView() {
		return getRootView();
	}
	
	/**
	 * Each item is an icon of this size (camera_filter_item_size in its layout) with its name under
	 * it, so the strip wraps its items rather than stopping at the icon.
	 */
	public void setItemSize(int size){
		listView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	}

	public void setItemSpacing(int spacing){
		listView.setSpacing(spacing);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		// Registered on the adapter, not the HListView, so clicks arrive through the adapter's
		// rows.
		adapter.setOnItemClickListener(listener);
	}

	public FilterListAdapter getAdapter() {
		return adapter;
	}
	
	public HListView getListView(){
		return listView;
	}
	
	public RelativeLayout getRootView() {
		return rootView;
	}
}
