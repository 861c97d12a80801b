/*
 * Click listener that opens OnlineStickerActivity for a result, so its answer arrives in
 * MakeActivity's onActivityResult under request code 4098.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class OnlineStickerClickListener implements android.view.View.OnClickListener {
    final MakeActivity activity;

    OnlineStickerClickListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, OnlineStickerActivity.class);
        activity.startActivityForResult(intent, 4098);
    }
}
