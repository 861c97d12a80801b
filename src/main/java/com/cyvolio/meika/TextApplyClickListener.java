/*
 * Click listener that passes the current text of the activity's editText to backAndClose on each
 * click.
 */
package com.cyvolio.meika;

import android.view.View;

class TextApplyClickListener implements android.view.View.OnClickListener
{
    final EditTextLayerActivity activity;

    TextApplyClickListener(EditTextLayerActivity edittextlayeractivity)
    {
        activity = edittextlayeractivity;
    }

    public void onClick(View v)
    {
        activity.backAndClose(activity.editText.getText().toString());
    }
}
