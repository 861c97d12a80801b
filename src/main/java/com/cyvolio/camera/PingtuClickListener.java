/*
 * Hands the current photo to SelectPhotoDirActivity. The photo's path goes to the SessionManager
 * singleton via addUrl, that activity starts, and the browser finishes. Last, f.b is called with
 * the context and a fixed string. With an empty photo list the click does nothing.
 */
package com.cyvolio.camera;

import android.content.Intent;
import android.view.View;

import com.umeng.a.f;
import com.cyvolio.meika.SelectPhotoDirActivity;
import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.core.mapping.PhotoModel;

class PingtuClickListener implements View.OnClickListener {
    final PhotoBrowseActivity activity;

    PingtuClickListener(PhotoBrowseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.photoList.size() == 0) {
            return;
        }
        Intent intent = new Intent(activity.context, SelectPhotoDirActivity.class);
        PhotoModel pm = activity.photoList.get(activity.currentPosition);
        SessionManager.getInstance().addUrl(pm.path);
        activity.startActivity(intent);
        activity.finish();
        f.b(activity.context, "id_photoBrowser_pingtu");
    }
}
