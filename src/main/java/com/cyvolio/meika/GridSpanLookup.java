/*
 * Sets how many of the grid's 3 columns each item spans, so that groups end on a row boundary;
 * title items take whatever layoutManager.b() returns.
 */
package com.cyvolio.meika;

import android.support.v7.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

	@Override
	public int getSpanSize(int position) {
		GridItem item = (GridItem) owner.adapter.getItem(position);
		if (item.viewType == 1) {
			return owner.layoutManager.b();
		} else {
			if (position == owner.adapter.getItemCount() - 1) {
				return 1;
			} else {
				GridItem nextItem = (GridItem) owner.adapter.getItem(position + 1);
				if (nextItem.group != item.group) {
					// The last item of a group fills the rest of its row; at column 4, 3 - 4 % 3
					// gives a span of 2.
					return 3 - (item.column % 3);
				} else {
					return 1;
				}
			}
		}
	}

	final PhotoGridFragment owner;

	GridSpanLookup(PhotoGridFragment owner) {
		this.owner = owner;
	}
}
