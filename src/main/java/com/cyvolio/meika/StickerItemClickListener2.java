/*
 * Adds a sticker layer for the tapped list position at a random point, then switches the activity
 * to mode 0 and marks unsaved changes.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.jigsaw.JigsawLabelLayerInfo;

class StickerItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{
    final EditActivity activity;

    StickerItemClickListener2(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        float scale = activity.jigsawView.scale;
        float w = activity.jigsawView.getWidth();
        float h = activity.jigsawView.getHeight();
        Logger.info(activity.className, "scale = " + scale + " w = " + w);
        // place the sticker at a random spot in the middle area of the view
        int x = (int)((w / scale) * ((float)Math.random() * 0.4F + 0.2F));
        int y = (int)((h / scale) * ((float)Math.random() * 0.4F + 0.2F));
        JigsawLabelLayerInfo sticker = new JigsawLabelLayerInfo();
        sticker.styleIndex = position;
        sticker.setPosition(x, y);
        activity.jigsawView.addLayer(sticker);
        activity.changeMode(0);
        activity.hasUnsavedChanges = true;
    }
}
