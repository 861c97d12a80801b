/*
 * Routes tab and material events to DiyActivity. Tab 1 returns to the main menu, a tab change
 * switches the template, and a picked item loads a template through DiyCallback. Both tab changes
 * and item picks mark the work as unsaved.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.MaterialItem;

class DiyListener
  implements TabSelectListener
{
  final DiyActivity activity;

  DiyListener(DiyActivity paramDiyActivity)
  {
    this.activity = paramDiyActivity;
  }

  public void onTabIndexSelected(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 1:
    }
    this.activity.switchMenu(DiyMenuType.MAINMENU);
  }

  public void onTabChanged(int paramInt, boolean paramBoolean)
  {
    this.activity.templateView.switchTemplate(paramInt, paramBoolean);
    this.activity.hasUnsavedChanges = true;
    this.activity.hasBackground = true;
  }

  public void onItemSelected(MaterialItem paramMaterialItem)
  {
    this.activity.templateView.loadTemplate(paramMaterialItem, new DiyCallback(this));
    this.activity.hasUnsavedChanges = true;
  }
}
