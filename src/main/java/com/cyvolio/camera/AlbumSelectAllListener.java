/*
 * Makes select-all act as a toggle. If every photo is already selected the selection is cleared;
 * otherwise all photos are selected, so 3 of 5 becomes 5 of 5.
 */
package com.cyvolio.camera;

import android.view.View;

class AlbumSelectAllListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumSelectAllListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.photoAdapter.getSelectedPhotos().size() == activity.photos.size()) {
            activity.photoAdapter.clearSelection();
        } else {
            activity.photoAdapter.selectAll();
        }
        activity.updateSelectionButtons();
    }
}
