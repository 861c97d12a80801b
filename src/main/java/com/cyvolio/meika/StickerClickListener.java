/*
 * Click listener that forwards each click, with the clicked view, to the edit activity's
 * onAddTextClicked.
 */
package com.cyvolio.meika;

import android.view.View;

class StickerClickListener
    implements android.view.View.OnClickListener
{
    final EditActivity activity;

    StickerClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.onAddTextClicked(v);
    }
}
