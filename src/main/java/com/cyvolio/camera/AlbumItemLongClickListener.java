/*
 * A long press selects the pressed item, switches the album into selection mode and refreshes the
 * selection buttons.
 */
package com.cyvolio.camera;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlbumActivity activity;

    AlbumItemLongClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.photoAdapter.selectItem(i, view);
        activity.setSelectionMode(true);
        activity.updateSelectionButtons();
        // Returning true consumes the long press, so a separate item click is not delivered for
        // it.
        return true;
    }
}
