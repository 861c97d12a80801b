/*
 * Logs the focus point's middle coordinates and start flag, then passes them unchanged to
 * CameraActivity.showFocusAt. The activity's focus display therefore follows each focus change.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.crash.report.Logger;

class FocusAreaListener implements FocusListener {
    final CameraActivity activity;

    FocusAreaListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(int nMiddleX, int nMiddleY, boolean bstart) {
        Logger.info(CameraActivity.TAG, "nMiddleX=" + nMiddleX + " nMiddleY=" + nMiddleY + "  bstart:" + bstart);
        activity.showFocusAt(nMiddleX,nMiddleY,bstart);
    }
}
