/*
 * Negative button of the delete confirmation. It only dismisses the dialog and leaves the
 * selection and the photos untouched.
 */
package com.cyvolio.camera;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final AlbumDeleteClickListener owner;

    DeleteCancelListener(AlbumDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
