/*
 * Template-load callback for an item added to the second (right) list; it mirrors the first-list
 * version but updates the right list's adapter.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

class MakeSecondGridAddItemCallback implements OnTemplateLoadListener {
    final MakeActivity activity;
    private final MaterialItem item;

    MakeSecondGridAddItemCallback(MakeActivity makeactivity, MaterialItem itemdata)
    {
    	activity = makeactivity;
    	item = itemdata;
    }

    @Override
    public void onResult(int i)
    {
        if(activity.isFinishing())
            return;
        // On code 0 the jigsaw views are cleared before the layers are rebuilt and resized; the
        // selected row is item.index + 1 because row 0 is the DIY entry, so index 0 selects row 1.
        if(i == 0)
        {
            activity.jigsawView.removeAllViews();
            activity.addDynamicLayers();
            activity.adjustJigsawSize();
            ((ImageListAdapter)activity.rightListView.getAdapter()).setSelectedPosition(1 + item.index);
            ((ImageListAdapter)activity.rightListView.getAdapter()).notifyDataSetChanged();
        }
    }
}
