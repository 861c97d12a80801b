/*
 * Base adapter for HListView rows. Subclasses build each HListViewHolder in createViewHolder. The
 * overridden a(bh, int) only attaches an HListItemClickListener to the holder's a view, and only
 * when an item click listener has been set here.
 */
package com.cyvolio.meika.common.HList;

import android.support.v7.widget.al;
import android.support.v7.widget.bh;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class HListAdapter extends al {
    AdapterView.OnItemClickListener itemClickListener;

    @Override
    public bh a(ViewGroup parentView, int viewType) {
        return createViewHolder(parentView, viewType);
    }

    public abstract HListViewHolder createViewHolder(ViewGroup parentView, int viewType);

    @Override
    public void a(bh viewHolder, int position) {
        bindClickListener((HListViewHolder) viewHolder, position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener1) {
        this.itemClickListener = onItemClickListener1;
    }

    /**
     * Rows handled while itemClickListener is null get no click handler. Setting the listener
     * later reaches them only when they pass through here again.
     */
    public void bindClickListener(HListViewHolder viewHolder, int position) {
        if (this.itemClickListener != null) {
            viewHolder.a.setOnClickListener(new HListItemClickListener(this, viewHolder, position));
        }
    }
}
