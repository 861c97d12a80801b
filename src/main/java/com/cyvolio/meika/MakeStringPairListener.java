package com.cyvolio.meika;

/**
 * Forwards key-value pairs to the activity.
 */
class MakeStringPairListener implements KeyValueListener {
    final MakeActivity activity;

    MakeStringPairListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onKeyValue(String s, String s1)
    {
        activity.applyKeyValue(s, s1);
    }
}
