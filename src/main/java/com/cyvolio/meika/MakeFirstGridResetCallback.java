/*
 * Template-load callback that, whatever the result code, selects the left list's first template
 * row, position 1 after the DIY entry, and scrolls back to the top.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;

class MakeFirstGridResetCallback implements OnTemplateLoadListener {
    final MakeActivity activity;

    MakeFirstGridResetCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onResult(int i)
    {
        ((ImageListAdapter)activity.leftListView.getAdapter()).setSelectedPosition(1);
        ((ImageListAdapter)activity.leftListView.getAdapter()).notifyDataSetChanged();
        activity.leftListView.setSelection(0);
    }
}
