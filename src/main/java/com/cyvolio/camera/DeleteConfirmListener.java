/*
 * Positive button of the delete confirmation. It dismisses the dialog, asks the album handler to
 * show the loading dialog, and starts DeleteRunnable on a new thread.
 */
package com.cyvolio.camera;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AlbumDeleteClickListener owner;

    DeleteConfirmListener(AlbumDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        // This message is sent before the thread starts, so it is queued ahead of the 65538 the
        // thread sends when it finishes.
        owner.activity.handler2.sendEmptyMessage(65537);

        new Thread(new DeleteRunnable(this)).start();

    }
}
