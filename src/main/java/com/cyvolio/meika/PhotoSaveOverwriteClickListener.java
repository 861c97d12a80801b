/*
 * Click handler that asks the activity to update the save path with true, the counterpart of the
 * default button's false.
 */
package com.cyvolio.meika;

import android.view.View;

class PhotoSaveOverwriteClickListener implements View.OnClickListener {
    final PhotoSavePathActivity activity;

    PhotoSaveOverwriteClickListener(PhotoSavePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateSavePath(true);
    }
}
