/*
 * Click listener for the main screen's camera entry that starts CameraActivity with an explicit
 * intent built from the application context, leaving MainActivity on the back stack.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

import com.cyvolio.camera.CameraActivity;

class FirstPageCameraClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    FirstPageCameraClickListener(MainActivity mainactivity)
    {
    	activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.getApplicationContext(), CameraActivity.class);
        activity.startActivity(intent);
        com.umeng.a.f.b(activity, "id_click_firstpage_camera");
    }
}
