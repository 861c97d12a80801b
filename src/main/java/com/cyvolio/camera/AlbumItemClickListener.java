/*
 * Toggles the tapped grid item between selected and unselected, redrawing only that cell's marker.
 * The activity then refreshes its selection buttons from the new selection.
 */
package com.cyvolio.camera;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.crash.report.Logger;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Logger.debug(activity.tag, "item edit clicked pos:" + i);
        if (activity.photoAdapter.isSelected(i)) {
            //如果已经选中
            activity.photoAdapter.deselectItem(i, view);
        } else {
            //如果没被选中
            activity.photoAdapter.selectItem(i, view);
        }
        // Runs after either branch, so the buttons always match the updated selection map.
        activity.updateSelectionButtons();

    }
}
