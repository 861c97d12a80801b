/*
 * Click listener that forwards each click, with the clicked view, to the edit activity's
 * openOnlineStickers.
 */
package com.cyvolio.meika;

import android.view.View;

class RotateClickListener
    implements android.view.View.OnClickListener
{
    final EditActivity activity;

    RotateClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.openOnlineStickers(v);
    }
}
