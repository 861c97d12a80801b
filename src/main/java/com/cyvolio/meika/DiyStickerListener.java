/*
 * Handles the layer menu on DiyActivity. Dismissing it returns to the main menu. A selection
 * becomes the template path, marks the work unsaved, redraws the template view and gives it focus.
 */
package com.cyvolio.meika;

class DiyStickerListener
  implements LayerMenuListener
{
  final DiyActivity activity;

  DiyStickerListener(DiyActivity paramDiyActivity)
  {
    this.activity = paramDiyActivity;
  }

  public void onDismiss()
  {
    this.activity.switchMenu(DiyMenuType.MAINMENU);
  }

  public void onSelect(String paramString)
  {
    this.activity.templateView.setTemplatePath(paramString);
    this.activity.hasUnsavedChanges = true;
    this.activity.templateView.redrawImage(true);
    this.activity.templateView.requestFocus();
  }
}
