package com.cyvolio.meika;

import com.cyvolio.meika.common.PopupSize;

/**
 * Popup size taken from dimension resources in pixels.
 */
class MakeDimensionProvider implements PopupSize {
    final MakeActivity activity;

    MakeDimensionProvider(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public int getPopupWidth()
    {
        return activity.getResources().getDimensionPixelSize(0x7f0c0011);
    }

    @Override
    public int getPopupHeight()
    {
        return activity.getResources().getDimensionPixelSize(0x7f0c0012);
    }
}
