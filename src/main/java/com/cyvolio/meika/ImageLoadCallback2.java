/*
 * Places a loaded photo into ViewImageActivity's jigsaw view. It scales the target size to fit the
 * view's parent, centres the view with margins, and adds the bitmap as a full-size user image
 * layer. It then loads the remaining layers from the stored path. A null bitmap falls back to the
 * static image.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvolio.jigsaw.UserImageLayerConfig;
import com.cyvolio.meika.common.PhotoLoadCallback;
import com.cyvolio.meika.crash.report.Logger;

class ImageLoadCallback2
  implements PhotoLoadCallback
{
  final ImageLoadRunnable parentTask;
  private final String imagePath;

  ImageLoadCallback2(ImageLoadRunnable paramImageLoadRunnable, String paramString)
  {
    this.parentTask = paramImageLoadRunnable;
    this.imagePath = paramString;
  }

  public void onPhotoLoaded(String paramString1, int paramInt1, Bitmap paramBitmap, String paramString2, String paramString3, long paramLong, int paramInt2, int paramInt3)
  {
    if (this.parentTask.activity.isFinishing())
      return;
    if (paramBitmap == null)
    {
      this.parentTask.activity.showStaticImage();
      return;
    }
    Logger.info("aaaa", "nTargetWidth=" + paramInt2 + " nTargetHeight=" + paramInt3);
    View localView = (View)this.parentTask.activity.jigsawView.getParent();
    int i = localView.getWidth();
    int j = localView.getHeight();
    // The scale fits the whole target into the parent. For example, a 1080x1500 parent and an
    // 800x600 target give min(1.35, 2.5) = 1.35, which yields a 1080x810 view and a top margin of
    // 345.
    float f = Math.min((float)i / paramInt2, (float)j / paramInt3);
    this.parentTask.activity.jigsawView.setCanvasSize(paramInt2, paramInt3, f);
    int k = (int)(paramInt2 * f);
    int l = (int)(f * paramInt3);
    Logger.info("aaaa", "nDesWidth=" + k + " nDesHeight=" + l);
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.parentTask.activity.jigsawView.getLayoutParams();
    // The right margin rounds the half difference up, so an odd leftover pixel goes to the right
    // side.
    localLayoutParams.setMargins((i - k) / 2, (j - l) / 2, (int)((i - k) / 2.0D + 0.5D), (j - l) / 2);
    this.parentTask.activity.jigsawView.setLayoutParams(localLayoutParams);
    UserImageLayerConfig localUserImageLayerConfig = new UserImageLayerConfig();
    localUserImageLayerConfig.setBounds(0, 0, paramInt2, paramInt3);
    localUserImageLayerConfig.setImage(paramBitmap, paramString1);
    this.parentTask.activity.jigsawView.addLayer(localUserImageLayerConfig);
    this.parentTask.activity.loadLayersFromConfig(this.imagePath);
  }
}
