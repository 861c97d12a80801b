/*
 * Keeps a reference to the sticker activity and defines no methods beyond its constructor.
 */
package com.cyvolio.meika;

class StickerEventAdapter implements StickerSelectListener {
    final OnlineStickerActivity activity;

    StickerEventAdapter(OnlineStickerActivity activity) {
        this.activity = activity;
    }
}
