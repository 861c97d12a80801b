/*
 * Runs the UI side of the delete flow. Message 65537 shows a loading dialog. Message 65538 drops
 * the selection, rebinds the adapter to activity.photos, refreshes the selection buttons and hides
 * the dialog.
 */
package com.cyvolio.camera;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.crash.report.Logger;

class AlbumHandler extends Handler {
    final AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug(activity.tag, "get message:" + msg.what);
        if (msg.what == 65537) {
            LoadingDialog.getInstance(activity.context).showWithMessage("删除中...");
        } else if (msg.what == 65538) {
            // Clearing comes first because the selection keys are old positions that no longer
            // match the shortened list.
            activity.photoAdapter.clearSelection();
            activity.photoAdapter.setPhotos(activity.photos);
            activity.updateSelectionButtons();
            LoadingDialog.getInstance(activity.context).hide();
        }
    }
}
