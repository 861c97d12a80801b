/*
 * Sets outRect's right side to spacing for every view except the one at the last position, which
 * gets 0; the other three sides are always 0.
 */
package com.cyvolio.meika.common.HList;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.as;
import android.support.v7.widget.be;
import android.view.View;

class HListSpacingDecoration extends as {
    final HListView listView;
    private final int spacing;

    HListSpacingDecoration(HListView listView, int spacing) {
        super();

        this.listView = listView;
        this.spacing = spacing;
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView recyclerView, be state) {
        int i = recyclerView.c(view);
        int right = spacing;
        // Only the view whose position from c equals the adapter's a() minus one gets 0. For
        // example, with spacing 8 and a() returning 5, positions 0 to 3 get 8 and position 4 gets
        // 0.
        if (i == listView.getAdapter().a() - 1) {
            right = 0;
        }
        outRect.set(0, 0, right, 0);
    }
}
