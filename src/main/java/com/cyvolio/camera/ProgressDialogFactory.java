/*
 * Supplies filter item views: each createView call wraps the Activity it receives in a new
 * FilterViewCreator. The stored CameraActivity is not used for this.
 */
package com.cyvolio.camera;

import android.app.Activity;

import com.cyvolio.meika.common.FilterItemView;
import com.cyvolio.meika.common.FilterViewCreator;
import com.cyvolio.meika.common.FilterViewFactory;

class ProgressDialogFactory implements FilterViewFactory {
    final CameraActivity activity;

    ProgressDialogFactory(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public FilterItemView createView(Activity activity1) {
        return new FilterViewCreator(activity1);
    }
}
