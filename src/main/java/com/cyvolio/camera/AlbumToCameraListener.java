/*
 * Opens CameraActivity and then finishes the album, so the album is not left beneath the camera in
 * the back stack.
 */
package com.cyvolio.camera;

import android.content.Intent;
import android.view.View;

class AlbumToCameraListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumToCameraListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context,
                CameraActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
