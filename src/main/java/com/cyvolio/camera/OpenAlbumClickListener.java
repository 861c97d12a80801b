/*
 * Starts AlbumActivity from the browser's context with startActivityForResult and request code
 * 256, so the result comes back to PhotoBrowseActivity's onActivityResult.
 */
package com.cyvolio.camera;

import android.content.Intent;
import android.view.View;

class OpenAlbumClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;

    OpenAlbumClickListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.context, AlbumActivity.class);
        activity.startActivityForResult(i, 256);
    }
}
