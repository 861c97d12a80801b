/*
 * Forwards a click on a row to the adapter's current item click listener, passing a null parent,
 * the holder's a view, the position captured at bind time and an id of 0.
 */
package com.cyvolio.meika.common.HList;

import android.view.View;

class HListItemClickListener implements View.OnClickListener {
    final HListAdapter adapter;
    private final HListViewHolder holder;
    private final int position;

    HListItemClickListener(HListAdapter adapter, HListViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((HListAdapter) adapter).itemClickListener.onItemClick(null, holder.a, position, 0L);
    }
}
