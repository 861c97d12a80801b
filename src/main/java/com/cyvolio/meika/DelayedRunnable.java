/*
 * Applies a chosen filter index to the loaded user image layer and marks the edit as having
 * unsaved changes.
 */
package com.cyvolio.meika;

class DelayedRunnable
    implements Runnable
{
    final DelayedRunner runner;
    private final int index;

    DelayedRunnable(DelayedRunner h, int i)
    {
        this.runner = h;
        this.index = i;
    }

    public void run()
    {
        // With no image layer yet, the selection is dropped and nothing is marked changed.
        if(runner.activity.userImageLayer != null)
        {
            runner.activity.userImageLayer.setFilterIndex(this.index);
            runner.activity.hasUnsavedChanges = true;
        }
    }
}
