package com.cyvolio.meika;

import com.cyvolio.meika.layer.TextLayer;

/**
 * Passes text changes and their layer to the activity.
 */
class MakeItemSelectListener implements TextChangeListener {
    final MakeActivity activity;

    MakeItemSelectListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onTextChanged(TextLayer textlayer, String s)
    {
        activity.applyText(s, textlayer);
    }
}
