/*
 * Click listener that passes the current text of the activity's editText to confirmAndClose on
 * each click.
 */
package com.cyvolio.meika;

import android.view.View;

class TextSubmitClickListener
    implements android.view.View.OnClickListener
{
    final EditTextLayerActivity activity;

    TextSubmitClickListener(EditTextLayerActivity edittextlayeractivity)
    {
        activity = edittextlayeractivity;
    }

    public void onClick(View v)
    {
        activity.confirmAndClose(activity.editText.getText().toString());
    }
}
