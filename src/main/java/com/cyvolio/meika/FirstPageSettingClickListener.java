/*
 * Click listener that opens SettingActivity from the main activity; unlike
 * FirstPagePintuClickListener it does not finish MainActivity, so Back returns to it.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class FirstPageSettingClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    FirstPageSettingClickListener(MainActivity mainactivity)
    {
    	activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.getApplicationContext(), SettingActivity.class);
        activity.startActivity(intent);
    }
}
