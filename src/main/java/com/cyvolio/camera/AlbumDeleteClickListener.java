/*
 * Handles the album's delete button. With nothing selected it shows a short toast. Otherwise it
 * opens a confirmation dialog whose buttons hand off to DeleteConfirmListener or
 * DeleteCancelListener.
 */
package com.cyvolio.camera;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.ToastManager;

class AlbumDeleteClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumDeleteClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The count comes from the adapter's live selection map. The empty-case toast casts
        // activity.context to Activity, so that context must be an Activity instance or the cast
        // throws ClassCastException.
        if (activity.photoAdapter.getSelectedPhotos().size() == 0) {
            //当没有照片被选中时
            ToastManager toastManager = ToastManager.makeToast((Activity) activity.context,
                    "请选择需要删除的照片", Toast.LENGTH_SHORT);
            toastManager.show();
        } else {
            //当有照片被选中时
            AlertDialogBuilder builder = new AlertDialogBuilder(activity.context);
            //设置对话框提示用户是否删除
            String title = "是否删除这" + activity.photoAdapter.getSelectedPhotos().size() + "张照片？";
            // The title embeds the current selection count, so three selected photos put 3 into
            // the question.
            builder.setTitle(title);

            builder.setPositiveButton("确定", new DeleteConfirmListener(this));//点击确定的时候，删除选中的待删除的照片
            builder.setNegativeButton("取消", new DeleteCancelListener(this));

            builder.create().show();
        }
    }
}
