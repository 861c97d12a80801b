/*
 * Click listener whose only action is MakeActivity.saveImage, whichever view was clicked.
 */
package com.cyvolio.meika;

import android.view.View;

class MakeSecondActionClickListener implements android.view.View.OnClickListener {
    final MakeActivity activity;

    MakeSecondActionClickListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.saveImage();
    }
}
