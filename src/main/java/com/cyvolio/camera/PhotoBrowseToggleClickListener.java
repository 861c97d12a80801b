/*
 * Tap handler: if the activity's toolbar is visible it calls toggleToolbar(true); otherwise it
 * calls toggleBottomBar.
 */
package com.cyvolio.camera;

import android.view.View;

class PhotoBrowseToggleClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;

    PhotoBrowseToggleClickListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isToolbarVisible()) {
            activity.toggleToolbar(true);
        } else {
            activity.toggleBottomBar();
        }
    }
}
