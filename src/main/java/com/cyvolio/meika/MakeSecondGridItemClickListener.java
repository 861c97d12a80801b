/*
 * Handles clicks on the second (right) template list, mirroring the first-list listener with the
 * two lists swapped. Row 0 opens more material for list 1. Other rows either go to a share prompt
 * or become the selected template. Selecting here clears any selection in the left list and loads
 * the template with a MakeSecondGridLoadCallback.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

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
            activity.openMoreFodder(1);
        } else
        {
            // verticalItems holds the DIY entry at 0, so i indexes it directly.
            MaterialItem itemdata = (MaterialItem)activity.verticalItems.get(i);
            if(activity.dialogHelper.isAfterShareTime(Boolean.valueOf(itemdata.locked), itemdata.author))
            {
                activity.dialogHelper.shareImage((new StringBuilder("assets://")).append(itemdata.thumbnailPath).toString(), new MakeSecondGridDownloadCallback(this));
                return;
            }
            // With no tagged view, child 1, the row MakeTemplateLoadCallback selects after the
            // first load, is unselected if present so two rows never look chosen.
            if(activity.rightListView.getTag() != null)
                ((View)activity.rightListView.getTag()).setSelected(false);
            else
            {
                View view1 = activity.rightListView.getChildAt(1);
                if(view1 != null)
                    view1.setSelected(false);
            }
            activity.rightListView.setTag(view);
            view.setSelected(true);
            ((ImageListAdapter)activity.rightListView.getAdapter()).setSelectedPosition(i);
            if(activity.leftListView.getTag() != null)
            {
                ((View)activity.leftListView.getTag()).setSelected(false);
                ((ImageListAdapter)activity.leftListView.getAdapter()).setSelectedPosition(-1);
            }
            activity.templateView.loadTemplate(itemdata, new MakeSecondGridLoadCallback(this));
        }
    }
}
