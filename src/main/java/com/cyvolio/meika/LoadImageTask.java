/*
 * Starts loading the image at the given path and hands the result to ImageLoadCallback.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.common.CommonUtility;

class LoadImageTask implements Runnable
{
    final EditActivity activity;
    private final String path;

    LoadImageTask(EditActivity editactivity, String s)
    {
        activity = editactivity;
        path = s;
    }

    public void run()
    {
        // The parent must already be laid out, since its width and height are passed as the target
        // size.
        View parent = (View)activity.jigsawView.getParent();
        CommonUtility.runBitmapTask(activity, path, parent.getWidth(), parent.getHeight(), new ImageLoadCallback(this));
    }
}
