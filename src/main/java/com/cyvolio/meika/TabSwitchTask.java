/*
 * Queues a TabSwitchRunnable for the given tab as the bottom toolbar's pending action instead of
 * switching at once.
 */
package com.cyvolio.meika;

class TabSwitchTask implements Runnable
{
    final EditActivity activity;
    private final int tabIndex;

    TabSwitchTask(EditActivity editactivity, int i)
    {
        activity = editactivity;
        tabIndex = i;
    }

    public void run()
    {
        activity.bottomToolBar.setPendingAction(new TabSwitchRunnable(this, tabIndex));
    }
}
