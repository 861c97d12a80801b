/*
 * Holder type that HListAdapter creates and hands to its listeners; it only passes the row view to
 * its superclass.
 */
package com.cyvolio.meika.common.HList;

import android.support.v7.widget.bh;
import android.view.View;

public class HListViewHolder extends bh {
    public HListViewHolder(View view) {
        super(view);
    }
}
