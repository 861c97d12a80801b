/*
 * RecyclerView that installs a LinearLayoutManager when constructed and passes item click
 * listeners on to its HListAdapter. A listener set before any adapter is kept as pending and
 * handed over in setAdapter, so setOnItemClickListener and setAdapter may be called in either
 * order. setAllChildrenSelected toggles the selection mark on the attached views, and setSpacing
 * supplies an HListSpacingDecoration.
 */
package com.cyvolio.meika.common.HList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.al;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AdapterView;

import com.cyvolio.meika.common.FilterViewHolder;

public class HListView extends RecyclerView {
    private AdapterView.OnItemClickListener pendingItemClickListener;

    public HListView(Context context) {
        super(context);

        init(context);
    }

    public HListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public HListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        init(context);
    }

    private void init(Context context) {
        setOrientation(false);
    }

    @Override
    public void setAdapter(al adapter) {
        super.setAdapter(adapter);

        // Whenever a listener is pending, the adapter passed here must be an HListAdapter or the
        // cast fails. The pending value is cleared so it is handed over only once.
        if (this.pendingItemClickListener != null) {
            HListAdapter hListAdapter = (HListAdapter) adapter;
            hListAdapter.setOnItemClickListener(this.pendingItemClickListener);
            this.pendingItemClickListener = null;
        }
    }

    public void setAllChildrenSelected(boolean isSelected) {
        // Only children currently attached are touched, and each one's tag must be a
        // FilterViewHolder or the cast fails.
        for (int index = 0; index < getChildCount(); ++index) {
            FilterViewHolder viewHolder = (FilterViewHolder) getChildAt(index).getTag();
            viewHolder.setSelectedMarkVisible(isSelected);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        HListAdapter adapter = (HListAdapter) getAdapter();
        if (adapter == null) {
            // maybe listView hasn't been assigned to adapter, delay click listening
            this.pendingItemClickListener = onItemClickListener;
        } else {
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOrientation(boolean isVertical) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.b(0);
        setLayoutManager(linearLayoutManager);
    }

    public void setSelection(int position) {
        b(position);
        Log.i("HListView", "smoothScrollToPosition " + position);
    }

    public void setSpacing(int spacing) {
        // Each call builds a new HListSpacingDecoration bound to this view and passes it to a.
        a(new HListSpacingDecoration(this, spacing));
    }
}
