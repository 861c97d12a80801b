package com.cyvolio.meika;

/**
 * Refreshes the preview after a first-grid template load.
 */
class MakeFirstGridLoadCallback implements LoadCallback {
    final MakeFirstGridItemClickListener parent;

    MakeFirstGridLoadCallback(MakeFirstGridItemClickListener makefirstgriditemclicklistener)
    {
    	parent = makefirstgriditemclicklistener;
    }

    @Override
    public void onLoadFinished(int i)
    {
        // Skips view work on a finishing activity.
        if(parent.activity.isFinishing())
            return;
        // Only result code 0 refreshes; other codes leave the preview.
        if(i == 0)
        {
            parent.activity.previewContainer.removeAllViews();
            parent.activity.refreshPreview();
            parent.activity.refreshLayout();
        }
    }
}
