/*
 * Switches the edit screen's bottom panel to tab 0, 1 or 2. It hides the bottom toolbar and scroll
 * helper, animates the panel for the new tab, marks the matching button selected and finally
 * records the tab in currentMode.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.crash.report.Logger;

class TabSwitchRunnable implements Runnable
{
    final TabSwitchTask task;
    private final int tabIndex;

    TabSwitchRunnable(TabSwitchTask task, int index)
    {
        this.task = task;
        tabIndex = index;
    }

    public void run()
    {
        Logger.info(task.activity.className, "switchBottomTabStatus 1 @" + task.activity.currentMode);
        task.activity.scrollHelper.setVisible(false);
        task.activity.bottomToolBar.setVisible(false);
        // For tab 0, currentMode still holds the previous tab, so the panel that was open, 1 the
        // toolbar and 2 the scroll helper, is shown again and animated with false.
        if(tabIndex == 0)
        {
            if(task.activity.currentMode == 1)
            {
                Logger.info(task.activity.className, "switchBottomTabStatus 2");
                task.activity.bottomToolBar.setVisible(true);
                task.activity.bottomToolBar.animateVisibility(-1, false);
            } else
            if(task.activity.currentMode == 2)
            {
                Logger.info(task.activity.className, "switchBottomTabStatus 3");
                task.activity.scrollHelper.setVisible(true);
                task.activity.scrollHelper.animateVisibility(-1, false);
            }
        } else
        if(tabIndex == 1)
        {
            Logger.info(task.activity.className, "switchBottomTabStatus 4");
            task.activity.bottomToolBar.animateVisibility(-1, true);
        } else
        if(tabIndex == 2)
        {
            Logger.info(task.activity.className, "switchBottomTabStatus 5");
            task.activity.scrollHelper.animateVisibility(-1, true);
        }
        if(tabIndex == 1)
        {
            task.activity.addTextButton.setSelected(true);
            task.activity.addStickerButton.setSelected(false);
        } else
        if(tabIndex == 2)
        {
            task.activity.addStickerButton.setSelected(true);
            task.activity.addTextButton.setSelected(false);
        } else
        if(tabIndex == 0)
        {
            task.activity.addTextButton.setSelected(false);
            task.activity.addStickerButton.setSelected(false);
        }
        // Written last because the branches above read the previous mode; an index outside 0 to 2
        // leaves both panels hidden and the buttons unchanged but is still stored.
        task.activity.currentMode = tabIndex;
    }
}
