/*
 * Deletes the selected photos on a background thread. Each selected position is passed to
 * activity.deleteImage, and the matching PhotoModel entries are then removed from activity.photos.
 * Message 65538 then lets AlbumHandler refresh the grid on its own thread.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class DeleteRunnable implements Runnable {
    final DeleteConfirmListener owner;

    DeleteRunnable(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Iterates the adapter's live selection map, which must not change while this loop runs.
        Iterator<Integer> photoIds = owner.owner.activity.photoAdapter.getSelectedPhotos().keySet().iterator();
        Collection temp = new ArrayList();

        // activity.photos changes only after the loop, so each key still refers to the position it
        // was selected at when deleteImage receives it.
        while (photoIds.hasNext()) {
            Integer key = photoIds.next();
            owner.owner.activity.deleteImage(key);
            temp.add(owner.owner.activity.photoAdapter.getSelectedPhotos().get(key));

        }

        //删除所有选中的照片
        boolean result = owner.owner.activity.photos.removeAll(temp);
        Logger.debug(owner.owner.activity.tag, "delete result:" + result);

        owner.owner.activity.handler2.sendEmptyMessage(65538);
    }
}
