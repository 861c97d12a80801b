/*
 * Receives filter selections and applies each one by posting a DelayedRunnable with the chosen
 * position, 10 ms later, on a Handler bound to the calling thread's looper.
 */
package com.cyvolio.meika;

import android.os.Handler;

import com.cyvolio.meika.common.FilterSelectCallback;

class DelayedRunner
    implements FilterSelectCallback
{
    final EditActivity activity;

    DelayedRunner(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onFilterSelected(int position)
    {
        (new Handler()).postDelayed(new DelayedRunnable(this, position), 10L);
    }
}
