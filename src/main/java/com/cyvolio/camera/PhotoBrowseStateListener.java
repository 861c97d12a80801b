/*
 * On every share state change, whatever the state value, it sets the activity's pendingToolbarHide
 * field to 1.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.core.share.ShareStateListener;

class PhotoBrowseStateListener implements ShareStateListener {
    final PhotoBrowseActivity activity;
    PhotoBrowseStateListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShareStateChanged(int state) {
        activity.pendingToolbarHide = 1;
    }
}
