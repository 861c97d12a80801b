/*
 * Forwards a key/value pair of strings, unchanged and in the same order, to
 * MakeActivity.promptFontDownload.
 */
package com.cyvolio.meika;

class MakeStringPairListener implements OnKeyValueListener {
    final MakeActivity activity;

    MakeStringPairListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onKeyValue(String s, String s1)
    {
        activity.promptFontDownload(s, s1);
    }
}
