/*
 * Runnable that shows the loading dialog, then loads categories for the number of picked image
 * paths and starts decoding those paths.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.LoadingDialog;

class MakeLoadRunnable implements Runnable {
    final MakeActivity activity;

    MakeLoadRunnable(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public void run()
    {
    	LoadingDialog.getInstance(activity).showDefault();
        activity.loadCategory(activity.imagePaths.size());
        activity.decodeImages(activity.imagePaths);
    }
}
