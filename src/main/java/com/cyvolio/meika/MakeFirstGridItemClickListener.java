/*
 * Handles clicks on the first (left) template list in MakeActivity. Row 0 opens more material for
 * list 0. Any other row either goes to a share prompt, when dialogHelper.isAfterShareTime holds
 * for the item, or becomes the selection and loads its template. Selection is kept both as the
 * clicked view in the list's tag and as the adapter position. Choosing here also clears the right
 * list's selection, so only one list shows a chosen template.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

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
            activity.openMoreFodder(0);
        } else
        {
            // horizontalItems already holds the DIY entry at 0, so i indexes it directly with no
            // offset.
            MaterialItem itemdata = (MaterialItem)activity.horizontalItems.get(i);
            if(activity.dialogHelper.isAfterShareTime(Boolean.valueOf(itemdata.locked), itemdata.author))
            {
                activity.dialogHelper.shareImage((new StringBuilder("assets://")).append(itemdata.thumbnailPath).toString(), new MakeDownloadCallback(this));
                return;
            }
            if(activity.leftListView.getTag() != null)
                ((View)activity.leftListView.getTag()).setSelected(false);
            activity.leftListView.setTag(view);
            view.setSelected(true);
            ((ImageListAdapter)activity.leftListView.getAdapter()).setSelectedPosition(i);
            if(activity.rightListView.getTag() != null)
            {
                ((View)activity.rightListView.getTag()).setSelected(false);
                ((ImageListAdapter)activity.rightListView.getAdapter()).setSelectedPosition(-1);
            }
            activity.templateView.loadTemplate(itemdata, new MakeFirstGridLoadCallback(this));
        }
    }
}
