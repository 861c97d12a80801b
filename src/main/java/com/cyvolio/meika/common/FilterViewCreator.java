/*
 * A filter row that inflates the check-mark layout variant and builds a FilterViewHolderWithCheck
 * for it, and it can be returned wherever a FilterItemView is expected.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.meika.R;

public class FilterViewCreator extends FilterItemView {
	
	public FilterViewCreator(Context context) {
		super(context);
	}
	
	@Override
	public void inflate2(ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.filter_item_view_layout_with_check, parent, false);
		holder =new FilterViewHolderWithCheck(v);
		v.setTag(holder);
	}

}
