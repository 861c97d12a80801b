/*
 * Click handler that asks the activity to update the save path with false, the counterpart of the
 * overwrite button's true.
 */
package com.cyvolio.meika;

import android.view.View;

class PhotoSaveDefaultClickListener implements View.OnClickListener {
    final PhotoSavePathActivity activity;

    PhotoSaveDefaultClickListener(PhotoSavePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateSavePath(false);
    }
}
