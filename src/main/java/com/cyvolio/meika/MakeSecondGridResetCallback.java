/*
 * Template-load callback that, regardless of the result code, selects the right list's first
 * template row, position 1 after the DIY entry, and scrolls that list back to the top.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;

class MakeSecondGridResetCallback implements OnTemplateLoadListener {
    final MakeActivity activity;

    MakeSecondGridResetCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onResult(int i)
    {
        ((ImageListAdapter)activity.rightListView.getAdapter()).setSelectedPosition(1);
        ((ImageListAdapter)activity.rightListView.getAdapter()).notifyDataSetChanged();
        activity.rightListView.setSelection(0);
    }
}
