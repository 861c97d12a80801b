/*
 * Click listener that calls MakeActivity.pickPhoto for any click; it holds no state beyond the
 * activity reference.
 */
package com.cyvolio.meika;

import android.view.View;

class MakeFirstActionClickListener implements android.view.View.OnClickListener {
    final MakeActivity activity;

    MakeFirstActionClickListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.pickPhoto();
    }
}
