/*
 * Applies a finished grid load: message 4096 replaces the fragment's items and total count and
 * shows the empty view when there are no items. It creates the adapter on the first load and
 * otherwise hands it the new list, then reports the mode to the listener.
 */
package com.cyvolio.meika;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class GridHandler extends Handler {
	final PhotoGridFragment owner;

	GridHandler(PhotoGridFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4096) {
			owner.items.clear();
			owner.totalCount = msg.arg1;
			owner.items = (ArrayList<GridItem>) msg.obj;
			if (owner.items.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
			} else {
				owner.emptyView.setVisibility(View.GONE);
			}
			if (owner.adapter == null) {
				owner.initAdapter();
			} else {
				owner.adapter.setItems(owner.items);
			}
			if (owner.listener != null) {
				owner.listener.onModeChanged(owner.mode);
			}
		}
	}
}
