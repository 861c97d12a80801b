/*
 * Click listener whose only action is MakeActivity.openDiyActivity; the clicked view is ignored,
 * so every view it is set on behaves the same.
 */
package com.cyvolio.meika;

import android.view.View;

class MakeBottomClickListener implements android.view.View.OnClickListener {
    final MakeActivity activity;

    MakeBottomClickListener(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openDiyActivity();
    }
}
