/*
 * Routes sticker grid gestures to the activity. A click removes the item whose Integer index is in
 * the tag. A tap starts a StickerCopyTask for the tagged Sticker. A long press shows a preview at
 * the view's window position and loads the image into it. A release hides the preview.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.sticker.Sticker;
import com.cyvolio.meika.sticker.StickerActionListener;

class StickerItemEventAdapter implements StickerActionListener {
    final OnlineStickerActivity activity;

    StickerItemEventAdapter(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        Integer index = (Integer) v.getTag();
        activity.getCurrentSticker().removeItem(index);
    }

    @Override
    public void onItemTap(View v) {
        Sticker sticker = (Sticker) v.getTag();
        new StickerCopyTask(activity, sticker).execute(sticker);
    }

    @Override
    public void onItemLongPress(View v) {
        int type = activity.getCurrentSticker().getType();
        Sticker sticker = (Sticker) v.getTag();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        activity.showPreview(x, y, v.getWidth(), v.getHeight());
        String url = sticker.uri;
        // Uses the thumbnail URI when it is present and non-empty, and falls back to the full URI
        // otherwise.
        if (sticker.thumbUri != null && !sticker.thumbUri.equals("")) {
            url = sticker.thumbUri;
        }
        // Type 0 stickers are previewed through the gif loader; all other types are previewed as
        // still images.
        if (type == 0) {
            activity.loadGif(url);
        } else {
            activity.loadImage(url);
        }
    }

    @Override
    public void onItemRelease(View v) {
        Logger.debug("OnlineSticker", "onItemLongClickRelease");
        activity.hidePreview();
    }
}
