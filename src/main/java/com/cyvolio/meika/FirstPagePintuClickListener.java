/*
 * Click listener that moves from the main activity to SelectPhotoDirActivity, replacing the main
 * screen rather than stacking over it.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class FirstPagePintuClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    FirstPagePintuClickListener(MainActivity mainactivity)
    {
    	activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.getApplicationContext(), SelectPhotoDirActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply the custom enter and exit
        // animations; finish then removes MainActivity, so Back does not return to it.
        activity.overridePendingTransition(R.anim.pintu_enter, R.anim.pintu_exit);
        activity.finish();
        com.umeng.a.f.b(activity, "id_click_firstpage_pintu");
    }
}
