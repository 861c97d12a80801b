/*
 * PopupSize for MakeActivity that reports popup width and height from two dimension resources,
 * converted to whole pixels by getDimensionPixelSize on each call.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.PopupSize;

class MakeDimensionProvider implements PopupSize {
    final MakeActivity activity;

    MakeDimensionProvider(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public int getPopupWidth()
    {
        return activity.getResources().getDimensionPixelSize(R.dimen.make_first_item_size);
    }

    @Override
    public int getPopupHeight()
    {
        return activity.getResources().getDimensionPixelSize(R.dimen.make_second_item_size);
    }
}
