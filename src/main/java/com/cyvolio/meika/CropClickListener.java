/*
 * Click listener that forwards each click, with the clicked view, to the edit activity's
 * onModeToggle.
 */
package com.cyvolio.meika;

import android.view.View;

class CropClickListener
    implements android.view.View.OnClickListener
{
    final EditActivity activity;

    CropClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.onModeToggle(v);
    }
}
