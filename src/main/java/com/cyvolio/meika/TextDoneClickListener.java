/*
 * Click listener that opens the expanded editor and then, only when featureEnabled is set, calls
 * SettingsStore.dismissBeautifulTextTips for the activity.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.common.SettingsStore;

class TextDoneClickListener
    implements android.view.View.OnClickListener
{
    final EditTextLayerActivity activity;

    TextDoneClickListener(EditTextLayerActivity edittextlayeractivity)
    {
        activity = edittextlayeractivity;
    }

    public void onClick(View v)
    {
        activity.openExpandedEditor();
        if(activity.featureEnabled)
            SettingsStore.dismissBeautifulTextTips(activity);
    }
}
