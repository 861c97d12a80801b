/*
 * Click handler that calls finish() on the PhotoBrowseActivity passed to its constructor, closing
 * that screen.
 */
package com.cyvolio.camera;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;
    CloseClickListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
