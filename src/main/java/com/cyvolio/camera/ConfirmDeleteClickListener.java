/*
 * Positive-button handler for the delete dialog: it dismisses the dialog, then reaches the
 * activity through the owning DeletePhotoClickListener and calls deleteCurrentPhoto.
 */
package com.cyvolio.camera;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeletePhotoClickListener owner;

    ConfirmDeleteClickListener(DeletePhotoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.activity.deleteCurrentPhoto();
    }
}
