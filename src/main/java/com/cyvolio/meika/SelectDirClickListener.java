/*
 * Click handler that sends the photo directory screen back through the activity's goBack step.
 */
package com.cyvolio.meika;

import android.view.View;

class SelectDirClickListener implements View.OnClickListener {
    final SelectPhotoDirActivity activity;

    SelectDirClickListener(SelectPhotoDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
