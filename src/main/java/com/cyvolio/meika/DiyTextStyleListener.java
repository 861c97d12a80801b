/*
 * Applies style edits to the text layer held in DiyActivity.textInfo and redraws the template view
 * after each change. The setters do nothing while no text layer is selected. setVisibleWithHeight
 * moves the template up while the keyboard is shown and back when it hides. endEditing finishes
 * the edit, either dropping an emptied layer or resetting its state.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.CommonUtility;

class DiyTextStyleListener
  implements StyleChangeListener
{
  final DiyActivity activity;

  DiyTextStyleListener(DiyActivity paramDiyActivity)
  {
    this.activity = paramDiyActivity;
  }

  public void setLineSpacing(float paramFloat)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setLineSpacing(paramFloat);
    this.activity.templateView.redrawImage(true);
  }

  public void setTextSize(int paramInt)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setTextSize(paramInt);
    this.activity.templateView.redrawImage(true);
  }

  public void setText(String paramString)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.updateText(paramString);
    this.activity.templateView.redrawImage(true);
  }

  public void setVisibleWithHeight(boolean paramBoolean, int paramInt)
  {
    if (paramBoolean == true)
    {
      int i = this.activity.textInfo.getBottom();
      int j = this.activity.templateView.toViewY(i);
      this.activity.getWindow().getAttributes();
      int[] arrayOfInt = new int[2];
      this.activity.templateView.getLocationOnScreen(arrayOfInt);
      int k = arrayOfInt[1];
      if (j > this.activity.templateView.getHeight())
        j = this.activity.templateView.getHeight();
      int l = j + k;
      int i1 = CommonUtility.getScreenHeight(this.activity);
      int i2 = i1 - paramInt - 50;
      // shift the template up when the text layer would be covered by the keyboard
      if (i2 < l)
      {
        float f2 = (float)(l - (i1 - paramInt - 150)) / this.activity.templateView.getHeight();
        this.activity.templateView.setOffset(0.0F, f2 * 2.0F);
        this.activity.templateView.redrawImage(true);
      }
      return;
    }
    // Hiding the keyboard resets the offset to zero, so the template returns to its normal place.
    this.activity.templateView.setOffset(0.0F, 0.0F);
    this.activity.templateView.redrawImage(true);
  }

  public void setTextColor(int paramInt)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setTextColor(paramInt);
    this.activity.templateView.redrawImage(true);
  }

  public void setFontName(String paramString)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setFontFamily(paramString);
    this.activity.templateView.redrawImage(true);
  }

  public void setLayoutMode(int paramInt)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setLayoutMode(paramInt);
    this.activity.templateView.redrawImage(true);
  }

  /**
   * An empty string removes the edited layer from the template and clears the selection; otherwise
   * the layer's state resets to 0.
   */
  public void endEditing(String paramString)
  {
    if ((paramString.isEmpty()) && (this.activity.textInfo != null))
    {
      // setUserLayer receives the layer being dropped, and textInfo is cleared so that later
      // setters become no-ops.
      this.activity.templateView.setUserLayer(this.activity.textInfo);
      this.activity.textInfo = null;
    }
    else if (this.activity.textInfo != null)
    {
      this.activity.textInfo.setState(0);
    }
    this.activity.templateView.redrawImage(true);
  }

  public void setHorizontalAlign(String paramString)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setHorizontalAlign(paramString);
    this.activity.templateView.redrawImage(true);
  }

  public void setVerticalAlign(String paramString)
  {
    if (this.activity.textInfo == null)
      return;
    this.activity.textInfo.setVerticalAlign(paramString);
    this.activity.templateView.redrawImage(true);
  }
}
