/*
 * Click listener that asks the edit activity to confirm leaving by calling confirmExit on each
 * click.
 */
package com.cyvolio.meika;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener
{
    final EditActivity activity;

    ConfirmClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(View v)
    {
        activity.confirmExit();
    }
}
