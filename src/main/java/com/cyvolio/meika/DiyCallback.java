/*
 * Handles a template load started from DiyListener: on result 0, unless the activity is finishing,
 * it clears the jigsaw view and recomputes its size.
 */
package com.cyvolio.meika;

class DiyCallback
  implements OnTemplateLoadListener
{
  final DiyListener parent;

  DiyCallback(DiyListener paramDiyListener)
  {
    this.parent = paramDiyListener;
  }

  public void onResult(int paramInt)
  {
    if (this.parent.activity.isFinishing())
      return;
    if (paramInt == 0)
    {
      this.parent.activity.jigsawView.removeAllViews();
      this.parent.activity.updateJigsawSize();
    }
  }
}
