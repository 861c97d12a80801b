/*
 * Asks for confirmation before deleting the current photo in PhotoBrowseActivity. The dialog's
 * positive button, ConfirmDeleteClickListener, deletes the photo; the negative button,
 * CancelDeleteClickListener, only dismisses the dialog. With an empty photo list the click does
 * nothing.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.common.ThemedDialog;
import android.view.View;

import com.cyvolio.meika.common.AlertDialogBuilder;

class DeletePhotoClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;

    DeletePhotoClickListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        if (activity.photoList.size() == 0) {
            return;
        }
        // 删除数据
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity.context);

        alertDialogBuilder.setTitle("是否确定删除？");
        alertDialogBuilder.setPositiveButton("确定", new ConfirmDeleteClickListener(this));
        alertDialogBuilder.setNegativeButton("取消", new CancelDeleteClickListener(this));
        ThemedDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
