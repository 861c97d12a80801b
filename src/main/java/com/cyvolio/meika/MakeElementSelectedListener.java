/*
 * Passes a selected user image layer straight to MakeActivity's filterListDisplayer.show; nothing
 * is stored or checked here.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.layer.UserImageLayer;

class MakeElementSelectedListener implements OnEffectSelectListener {
    final MakeActivity activity;

    MakeElementSelectedListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onEffectSelect(UserImageLayer userimagelayer)
    {
        activity.filterListDisplayer.show(userimagelayer);
    }
}
