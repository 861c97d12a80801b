/*
 * Starts loading the image into ViewImageActivity when run, sizing the request to the jigsaw
 * view's parent at that moment. The image path goes to CommonUtility.runBitmapTask. The thumbnail
 * path is handed to ImageLoadCallback2, which loads the layers from it after the photo arrives.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.crash.report.Logger;

class ImageLoadRunnable
  implements Runnable
{
  final ViewImageActivity activity;
  private final String imagePath;
  private final String thumbnailPath;

  ImageLoadRunnable(ViewImageActivity paramViewImageActivity, String paramString1, String paramString2)
  {
    this.activity = paramViewImageActivity;
    this.imagePath = paramString1;
    this.thumbnailPath = paramString2;
  }

  public void run()
  {
    View localView = (View)this.activity.jigsawView.getParent();
    Logger.info("aaaa", "parent.getWidth()=" + localView.getWidth() + " parent.getHeight()=" + localView.getHeight());
    CommonUtility.runBitmapTask(this.activity, this.imagePath, localView.getWidth(), localView.getHeight(), new ImageLoadCallback2(this, this.thumbnailPath));
  }
}
