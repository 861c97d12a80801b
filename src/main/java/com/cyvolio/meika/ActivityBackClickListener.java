/*
 * Click handler that closes the detail activity and replaces the default exit animation with a
 * slide in from the left and out to the right.
 */
package com.cyvolio.meika;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final MoreFodderDetailActivity activity;

    ActivityBackClickListener(MoreFodderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This call comes after finish() because it sets the animation for the transition that
        // finish() starts.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
