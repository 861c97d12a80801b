/*
 * Snaps the sensor's orientation angle to the nearest quarter turn and stores it in
 * activity.orientation. For example, 100 becomes 90 and 300 becomes 270.
 */
package com.cyvolio.camera;

import android.content.Context;
import android.view.OrientationEventListener;

class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The boundary values 45, 135, 225 and 315 fall into the earlier matching branch. Negative
        // values such as ORIENTATION_UNKNOWN match no branch and leave the stored value unchanged.
        if (orientation >= 0 && orientation <= 45 || orientation >= 315
                && orientation <= 360)
            activity.orientation = 0;
        else if (orientation >= 45 && orientation <= 135)
            activity.orientation = 90;
        else if (orientation >= 135 && orientation <= 225)
            activity.orientation = 180;
        else if (orientation >= 225 && orientation <= 315)
            activity.orientation = 270;
    }
}
