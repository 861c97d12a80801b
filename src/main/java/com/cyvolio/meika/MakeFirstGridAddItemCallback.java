/*
 * Template-load callback for an item added to the first (left) list; on success it rebuilds the
 * jigsaw layers and marks the item selected in the left list.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

class MakeFirstGridAddItemCallback implements OnTemplateLoadListener {
    final MakeActivity activity;
    private final MaterialItem item;

    MakeFirstGridAddItemCallback(MakeActivity makeactivity, MaterialItem itemdata)
    {
    	activity = makeactivity;
    	item = itemdata;
    }

    @Override
    public void onResult(int i)
    {
        if(activity.isFinishing())
            return;
        if(i == 0)
        {
            // Only code 0 refreshes: jigsaw views are cleared before addDynamicLayers rebuilds
            // them, then the size is adjusted; the selected row is item.index + 1 because row 0 is
            // the DIY entry, so index 2 selects row 3.
            activity.jigsawView.removeAllViews();
            activity.addDynamicLayers();
            activity.adjustJigsawSize();
            ((ImageListAdapter)activity.leftListView.getAdapter()).setSelectedPosition(1 + item.index);
            ((ImageListAdapter)activity.leftListView.getAdapter()).notifyDataSetChanged();
        }
    }
}
