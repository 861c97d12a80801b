/*
 * Receives a loaded photo, fits it into the edit canvas and adds it as the user image layer. It
 * caps the size, scales it to the parent of jigsawView, centres jigsawView with margins, then
 * stores the new layer in EditActivity.userImageLayer, where filter changes later find it.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvolio.jigsaw.JigsawUserImgLayerView;
import com.cyvolio.jigsaw.UserImageLayerConfig;
import com.cyvolio.meika.common.PhotoLoadCallback;

class ImageLoadCallback
    implements PhotoLoadCallback
{
    final LoadImageTask task;

    ImageLoadCallback(LoadImageTask loadimagetask)
    {
        task = loadimagetask;
    }

    public void onPhotoLoaded(String photoId, int videoId, Bitmap bmp, String videoPath, String albumName, long photoDate, int deg, int mirror)
    {
        // A finishing activity or a missing bitmap ends the call with the canvas unchanged.
        if(task.activity.isFinishing())
        {
            return;
        }
        if(bmp == null)
        {
            return;
        }
        // deg and mirror serve as the photo's width and height.
        int photoWidth = deg;
        int photoHeight = mirror;
        // limit the longer side to 1920 pixels, keeping the aspect ratio
        if(deg > 1920 || mirror > 1920)
        {
            if(deg < mirror)
            {
                photoWidth = (int)(1920F / (float)mirror * (float)deg);
                photoHeight = 1920;
            } else
            {
                photoHeight = (int)(1920F / (float)deg * (float)mirror);
                photoWidth = 1920;
            }
        }
        View parent = (View)task.activity.jigsawView.getParent();
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        // Largest scale that fits both sides inside the parent; for a 1080 by 1500 parent and 1920
        // by 1440 it is 0.5625, giving 1080 by 810.
        float scale = Math.min((float)pw / (float)photoWidth, (float)ph / (float)photoHeight);
        task.activity.jigsawView.setCanvasSize(photoWidth, photoHeight, scale);
        int sw = (int)((float)photoWidth * scale);
        int sh = (int)((float)photoHeight * scale);
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams)task.activity.jigsawView.getLayoutParams();
        // Margins centre the scaled canvas; the right one rounds up so the two fill an odd gap,
        // e.g. a 5 pixel gap gives 2 and 3.
        params.setMargins((pw - sw) / 2, (ph - sh) / 2, (int)((double)(pw - sw) / 2D + 0.5D), (ph - sh) / 2);
        task.activity.jigsawView.setLayoutParams(params);
        UserImageLayerConfig layerConfig = new UserImageLayerConfig();
        layerConfig.setBounds(0, 0, photoWidth, photoHeight);
        layerConfig.setImage(bmp, photoId);
        task.activity.userImageLayer = (JigsawUserImgLayerView)task.activity.jigsawView.addLayer(layerConfig);
    }
}
