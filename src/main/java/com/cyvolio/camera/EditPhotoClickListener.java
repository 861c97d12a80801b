/*
 * Opens EditActivity for the photo at the activity's currentPosition, passing its file path as the
 * "path" extra; with an empty photo list the click does nothing.
 */
package com.cyvolio.camera;

import android.content.Intent;
import android.view.View;

import com.cyvolio.meika.EditActivity;
import com.cyvolio.meika.core.mapping.PhotoModel;

class EditPhotoClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;
    EditPhotoClickListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.photoList.size() == 0) {
            return;
        }
        Intent editIntent = new Intent(activity.getApplicationContext(), EditActivity.class);
        // currentPosition must be a valid index into photoList.
        PhotoModel pm = activity.photoList.get(activity.currentPosition);
        editIntent.putExtra("path", pm.path);
        activity.startActivity(editIntent);
    }
}
