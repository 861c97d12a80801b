/*
 * Template-load callback for a click in the first list; on result 0, and only while the activity
 * is not finishing, it clears the jigsaw views, rebuilds the dynamic layers and resizes, leaving
 * the selection set by the click.
 */
package com.cyvolio.meika;

class MakeFirstGridLoadCallback implements OnTemplateLoadListener {
    final MakeFirstGridItemClickListener parent;

    MakeFirstGridLoadCallback(MakeFirstGridItemClickListener makefirstgriditemclicklistener)
    {
    	parent = makefirstgriditemclicklistener;
    }

    @Override
    public void onResult(int i)
    {
        if(parent.activity.isFinishing())
            return;
        if(i == 0)
        {
            parent.activity.jigsawView.removeAllViews();
            parent.activity.addDynamicLayers();
            parent.activity.adjustJigsawSize();
        }
    }
}
