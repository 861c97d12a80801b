/*
 * Click listener that forwards each click, with the clicked view, to the edit activity's
 * onSelectToggle.
 */
package com.cyvolio.meika;

import android.view.View;

class FilterClickListener
    implements android.view.View.OnClickListener
{
    final EditActivity activity;

    FilterClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.onSelectToggle(v);
    }
}
