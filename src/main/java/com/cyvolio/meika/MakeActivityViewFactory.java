/*
 * FilterViewFactory for MakeActivity that builds a new FilterItemView on each request.
 */
package com.cyvolio.meika;

import android.app.Activity;

import com.cyvolio.meika.common.FilterItemView;
import com.cyvolio.meika.common.FilterViewFactory;

class MakeActivityViewFactory implements FilterViewFactory {
    final MakeActivity activity;

    MakeActivityViewFactory(MakeActivity makeactivity)
    {
        activity = makeactivity;
    }

    @Override
    public FilterItemView createView(Activity activity)
    {
        // The parameter shadows the field, so the view is built on the Activity passed in, not on
        // the stored MakeActivity.
        return new FilterItemView(activity);
    }
}
