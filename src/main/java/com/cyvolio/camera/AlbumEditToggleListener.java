/*
 * Each click flips the album between selection mode and normal browsing by passing the negated
 * current flag to setSelectionMode.
 */
package com.cyvolio.camera;

import android.view.View;

class AlbumEditToggleListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumEditToggleListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectionMode(!activity.selectionMode);

    }
}
