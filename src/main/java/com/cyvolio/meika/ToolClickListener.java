/*
 * Click listener bound to a button of the edit screen; it keeps the edit activity that handles
 * each click.
 */
package com.cyvolio.meika;

import android.view.View;

/**
 * Passes the clicked view to onSaveClicked.
 */
class ToolClickListener
    implements android.view.View.OnClickListener
{
    final EditActivity activity;

    ToolClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.onSaveClicked(v);
    }
}
