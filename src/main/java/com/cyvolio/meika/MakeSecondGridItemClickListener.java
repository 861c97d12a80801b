package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

/**
 * Click handler for the second grid; position 0 opens tab 1.
 */
class MakeSecondGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MakeActivity activity;

    MakeSecondGridItemClickListener(MakeActivity a)
    {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(i == 0)
        {
            activity.selectTab(1);
        } else
        {
            MaterialItem itemdata = (MaterialItem)activity.secondItems.get(i);
            if(activity.imageLoader.isLocked(Boolean.valueOf(itemdata.locked), itemdata.author))
            {
                activity.imageLoader.unlock((new StringBuilder("assets://")).append(itemdata.thumbnailPath).toString(), new MakeSecondGridDownloadCallback(this));
                return;
            }
            // With no tag yet, child 1 may still hold the initial selection set by the template
            // load callback.
            if(activity.secondGrid.getTag() != null)
                ((View)activity.secondGrid.getTag()).setSelected(false);
            else
            {
                View view1 = activity.secondGrid.getChildAt(1);
                if(view1 != null)
                    view1.setSelected(false);
            }
            // The tag is updated before the load so later clicks deselect this view.
            activity.secondGrid.setTag(view);
            view.setSelected(true);
            ((ImageListAdapter)activity.secondGrid.getAdapter()).setSelectedPosition(i);
            // Clears any first-grid selection to keep one selection across grids.
            if(activity.firstGrid.getTag() != null)
            {
                ((View)activity.firstGrid.getTag()).setSelected(false);
                ((ImageListAdapter)activity.firstGrid.getAdapter()).setSelectedPosition(-1);
            }
            activity.editorView.loadTemplate(itemdata, new MakeSecondGridLoadCallback(this));
        }
    }
}
