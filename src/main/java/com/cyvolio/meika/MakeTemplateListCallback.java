/*
 * Receives the two loaded template lists and installs them in MakeActivity's two list views. Each
 * list gets a DIY item inserted at position 0, which is why the click listeners treat row 0 as the
 * entry to more material and later callbacks select index + 1. It then marks the images as loaded
 * and calls checkLoadComplete, which each photo callback also calls.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.ItemsLoadedCallback;
import com.cyvolio.meika.common.MaterialItem;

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
        // The list is stored by reference and changed in place, so the caller's list also gains
        // the DIY item.
        activity.verticalItems = secondItems;
        activity.verticalCount = i;
        // Position 0 of each list is the DIY entry
        MaterialItem item = new MaterialItem(MaterialItem.TYPE_DIY, 0, 0, "", "");
        item.sequence = 0;
        activity.verticalItems.add(0, item);
        ImageListAdapter adapter2 = new ImageListAdapter(activity, activity.rightListView, activity.verticalItems, 1, activity.dialogHelper);
        // The right list uses 59 by 89 items and the left 89 by 59, with width and height swapped.
        adapter2.setItemSize(59, 89);
        activity.horizontalItems = firstItems;
        activity.horizontalCount = k;
        MaterialItem firstItem = new MaterialItem(MaterialItem.TYPE_DIY, 0, 0, "", "");
        item.sequence = 0;
        activity.horizontalItems.add(0, firstItem);
        ImageListAdapter adapter1 = new ImageListAdapter(activity, activity.leftListView, activity.horizontalItems, 0, activity.dialogHelper);
        adapter1.setItemSize(89, 59);
        activity.leftListView.setAdapter(adapter1);
        activity.rightListView.setAdapter(adapter2);
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        activity.imagesLoaded = true;
        activity.checkLoadComplete();
    }
}
