/*
 * Receives a text layer and its string and passes them in swapped order to
 * MakeActivity.openTextEditor, which takes the string first.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.layer.TextLayer;

class MakeItemSelectListener implements OnResultListener {
    final MakeActivity activity;

    MakeItemSelectListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onResult(TextLayer textlayer, String s)
    {
        activity.openTextEditor(s, textlayer);
    }
}
