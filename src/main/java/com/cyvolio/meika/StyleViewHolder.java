/*
 * Holder for one style row that looks up its label TextView once, so StyleAdapter binds without
 * searching again.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.meika.common.HList.HListViewHolder;

public class StyleViewHolder extends HListViewHolder {	
	public TextView label;
	
	public StyleViewHolder(View itemView) {
		super(itemView);
		this.label = (TextView) itemView.findViewById(R.id.label);
	}
}
