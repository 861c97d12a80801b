/*
 * Template-load callback for a click in the second list; on result 0, and only while the activity
 * is not finishing, it clears the jigsaw views, rebuilds the dynamic layers and resizes, leaving
 * selection untouched.
 */
package com.cyvolio.meika;

class MakeSecondGridLoadCallback implements OnTemplateLoadListener {
    final MakeSecondGridItemClickListener parent;

    MakeSecondGridLoadCallback(MakeSecondGridItemClickListener makesecondgriditemclicklistener)
    {
    	parent = makesecondgriditemclicklistener;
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
