package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

/**
 * Click handler for the first template grid; position 0 opens a tab.
 */
class MakeFirstGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MakeActivity activity;

    MakeFirstGridItemClickListener(MakeActivity a)
    {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(i == 0)
        {
            activity.selectTab(0);
        } else
        {
            // Positions index firstItems directly, whose entry 0 is the inserted DIY item.
            MaterialItem itemdata = (MaterialItem)activity.firstItems.get(i);
            if(activity.imageLoader.isLocked(Boolean.valueOf(itemdata.locked), itemdata.author))
            {
                // Locked items start unlocking and are not selected.
                activity.imageLoader.unlock((new StringBuilder("assets://")).append(itemdata.thumbnailPath).toString(), new MakeDownloadCallback(this));
                return;
            }
            // The grid tag holds the last selected view so it can be deselected.
            if(activity.firstGrid.getTag() != null)
                ((View)activity.firstGrid.getTag()).setSelected(false);
            activity.firstGrid.setTag(view);
            view.setSelected(true);
            ((ImageListAdapter)activity.firstGrid.getAdapter()).setSelectedPosition(i);
            // Selection is exclusive across both grids.
            if(activity.secondGrid.getTag() != null)
            {
                ((View)activity.secondGrid.getTag()).setSelected(false);
                ((ImageListAdapter)activity.secondGrid.getAdapter()).setSelectedPosition(-1);
            }
            // Selection is drawn before the template finishes loading.
            activity.editorView.loadTemplate(itemdata, new MakeFirstGridLoadCallback(this));
        }
    }
}
