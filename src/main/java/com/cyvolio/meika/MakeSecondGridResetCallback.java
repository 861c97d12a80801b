package com.cyvolio.meika;

import com.cyvolio.meika.common.ImageListAdapter;

/**
 * Resets the second grid to its first real item whatever the result code.
 */
class MakeSecondGridResetCallback implements LoadCallback {
    final MakeActivity activity;

    MakeSecondGridResetCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onLoadFinished(int i)
    {
        ((ImageListAdapter)activity.secondGrid.getAdapter()).setSelectedPosition(1);
        ((ImageListAdapter)activity.secondGrid.getAdapter()).refresh();
        // Scrolls to the start; selection stays at position 1.
        activity.secondGrid.setSelection(0);
    }
}
