/*
 * Supplies filter item views: each createView call returns a new FilterViewCreator built for the
 * activity passed in.
 */
package com.cyvolio.meika;

import android.app.Activity;

import com.cyvolio.meika.common.FilterItemView;
import com.cyvolio.meika.common.FilterViewCreator;
import com.cyvolio.meika.common.FilterViewFactory;

class ViewFactory
    implements FilterViewFactory
{
    final EditActivity activity;

    ViewFactory(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public FilterItemView createView(Activity ctx)
    {
        return new FilterViewCreator(ctx);
    }
}
