/*
 * Runnable that redraws MakeActivity's template view with redrawImage(false), unlike the editor's
 * redraws, which pass true.
 */
package com.cyvolio.meika;

class MakeRefreshRunnable implements Runnable {
    final MakeActivity activity;

    MakeRefreshRunnable(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void run()
    {
        activity.templateView.redrawImage(false);
    }
}
