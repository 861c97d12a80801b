/*
 * Negative-button handler for the delete dialog that DeletePhotoClickListener builds; it only
 * dismisses the dialog and leaves the photo in place.
 */
package com.cyvolio.camera;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeletePhotoClickListener owner;

    CancelDeleteClickListener(DeletePhotoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
