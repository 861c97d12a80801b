package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;

/**
 * Resets the first grid to its first real item whatever the result code.
 */
class MakeFirstGridResetCallback implements LoadCallback {
    final MakeActivity activity;

    MakeFirstGridResetCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onLoadFinished(int i)
    {
        ((ImageListAdapter)activity.firstGrid.getAdapter()).setSelectedPosition(1);
        ((ImageListAdapter)activity.firstGrid.getAdapter()).refresh();
        // Scrolls back to the start while position 1 stays selected.
        activity.firstGrid.setSelection(0);
    }
}
