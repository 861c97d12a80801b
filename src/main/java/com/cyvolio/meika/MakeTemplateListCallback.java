package com.cyvolio.meika;

import java.util.ArrayList;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.ItemsLoadedCallback;
import com.cyvolio.meika.common.MaterialItem;

/**
 * Installs both template lists with a DIY entry at position 0 and marks the activity ready.
 */
class MakeTemplateListCallback implements ItemsLoadedCallback {
    final MakeActivity activity;

    MakeTemplateListCallback(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public void onItemsLoaded(ArrayList<MaterialItem> secondItems, int i, ArrayList<MaterialItem> firstItems, int k)
    {
        if(activity.isFinishing())
            return;
        activity.secondItems = secondItems;
        activity.secondCount = i;
        // Position 0 of each list is the DIY entry
        MaterialItem item = new MaterialItem(MaterialItem.TYPE_DIY, 0, 0, "", "");
        item.sequence = 0;
        activity.secondItems.add(0, item);
        ImageListAdapter adapter2 = new ImageListAdapter(activity, activity.secondGrid, activity.secondItems, 1, activity.imageLoader);
        // Second grid items are 59 wide by 89 high; the first grid uses 89 by 59.
        adapter2.setItemSize(59, 89);
        activity.firstItems = firstItems;
        activity.firstCount = k;
        MaterialItem firstItem = new MaterialItem(MaterialItem.TYPE_DIY, 0, 0, "", "");
        // This sets item, already 0, again; firstItem keeps its constructor value.
        item.sequence = 0;
        activity.firstItems.add(0, firstItem);
        ImageListAdapter adapter1 = new ImageListAdapter(activity, activity.firstGrid, activity.firstItems, 0, activity.imageLoader);
        adapter1.setItemSize(89, 59);
        activity.firstGrid.setAdapter(adapter1);
        activity.secondGrid.setAdapter(adapter2);
        adapter1.refresh();
        adapter2.refresh();
        // Ready is set only after both adapters are attached.
        activity.ready = true;
        activity.refreshStatus();
    }
}
