/*
 * Loads a template file into the editor state inherited from TemplateEditor and prepares the
 * bitmaps used for drawing. loadTemplate resets the previous template, lets TemplateParser fill
 * the fields from the file, loads the background and user images, sizes the canvas and back
 * bitmaps, then places the layers in onLoaded. synchronized serialises loads, and loaded becomes
 * true only when one finishes with status 0. The background colour carries over between loads:
 * onLoaded splits it into alpha, red, green and blue, and reset rebuilds it from them.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.MeikaImage;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.ImageLayer;
import com.cyvolio.meika.layer.TextLayer;

public class TemplateLoader extends TemplateEditor
{

    private String TAG = "DiyTemplate";
    public int backgroundColor;

    public TemplateLoader(Context context, View v)
    {
        super(context, v);
        // Opaque white only until reset, which every load calls, rebuilds it from the colour
        // components.
        backgroundColor = 0xffffffff;
    }

    public synchronized int loadTemplate(int nType, int nIndex, String strTmpFilePath, String strTmpFileFodlerName)
    {
        Logger.info(TAG, "LoadTemplateFileImpl nType=" + nType + " nIndex=" + nIndex + " strTmpFilePath:" + strTmpFilePath + " strTmpFileFodlerName:" + strTmpFileFodlerName);
        reset();
        templateIndex = nIndex;
        templateType = nType;
        TemplateParser parser = new TemplateParser(this);
        // A nonzero parser status is returned as is, with nothing loaded and loaded left false.
        int status = parser.parseFile(strTmpFilePath);
        // A null or empty folder name keeps the empty name set by reset.
        if(strTmpFileFodlerName != null && !strTmpFileFodlerName.isEmpty())
            templateFolderName = strTmpFileFodlerName;
        if(status == 0)
        {
            Logger.info(TAG, (new StringBuilder("m_nBackgroundType:")).append(backgroundType).toString());
            // Type 1 loads no bitmap; any other type needs a non-empty backgroundPath, since its
            // first character is read.
            if(backgroundType != 1)
            {
                // absolute paths come from storage, others from assets
                if(backgroundPath.charAt(0) == '/')
                    backgroundBitmap = CommonUtility.loadBitmapCapped(context, backgroundPath);
                else
                    backgroundBitmap = CommonUtility.decodeAssetBitmap(context, backgroundPath);
                // Returns -1 with loaded false when the background image cannot be decoded.
                if(backgroundBitmap == null)
                {
                    loaded = false;
                    return -1;
                }
            }
            for(int i = 0; i < userImageLayers.size(); i++)
            {
                Bitmap bitmap = null;
                // view must be a GLTemplateEffectView holding one cached image per user image
                // layer, matched by index.
                MeikaImage img = ((GLTemplateEffectView)view).getCachedItem(i);
                bitmap = img.getDisplayBitmap();
                if(bitmap != null)
                {
                    userImageLayers.get(i).setBitmap(bitmap, false);
                    userImageLayers.get(i).setFilePath(img.getImagePath());
                    userImageLayers.get(i).setFilterType(img.getFilterIndex());
                } else
                {
                    loaded = false;
                    if(backgroundBitmap != null)
                    {
                        backgroundBitmap.recycle();
                        backgroundBitmap = null;
                    }
                    return -2;
                }
            }

            // Both bitmaps are reused when their size matches the template, otherwise recycled and
            // recreated as ARGB_8888 at width by height.
            if(canvasBitmap != null)
            {
                if(canvasBitmap.getWidth() != width || canvasBitmap.getHeight() != height)
                {
                    canvasBitmap.recycle();
                    canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
            } else
            {
                canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            if(backBitmap != null)
            {
                if(backBitmap.getWidth() != width || backBitmap.getHeight() != height)
                {
                    backBitmap.recycle();
                    backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
            } else
            {
                backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // onLoaded runs before loaded is set, so layers are placed first.
            onLoaded();
            loaded = true;
        }
        Logger.info(TAG, "LoadTemplateFileImpl 退出");
        return status;
    }

    public void reset()
    {
        // Returns the loader to its empty state; user image layers are released and removed, while
        // text and image layers are only set to state 0 and stay in their lists.
        templateFolderName = "";
        backgroundType = 1;
        bufferIndex = 1;
        selectedLayer = null;
        activeLayer = null;
        lastTouchX = 0.0F;
        lastTouchY = 0.0F;
        // Built from the components onLoaded last stored, so a reset keeps the previous colour.
        backgroundColor = Color.argb(alpha, red, green, blue);
        if(backgroundBitmap != null)
        {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if(userImageLayers != null)
        {
            for(int i = 0; i < userImageLayers.size(); i++)
                userImageLayers.get(i).release();

            userImageLayers.clear();
        }
        if(textLayers != null)
        {
            for(int i = 0; i < textLayers.size(); i++)
                textLayers.get(i).setState(0);

        }
        if(imageLayers != null)
        {
            for(int i = 0; i < imageLayers.size(); i++)
                imageLayers.get(i).setState(0);

        }
        if(cachedBitmap != null)
        {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        loaded = false;
    }

    protected void onLoaded()
    {
        if(textLayers != null)
        {
            for(int i = 0; i < textLayers.size(); i++)
            {
                TextLayer layer = textLayers.get(i);
                layer.setCanvasSize(width, height);
                // layer lies outside the canvas: swap its coordinates
                if(layer.left > width || layer.top > height)
                {
                    int tmp = layer.left;
                    layer.left = layer.top;
                    layer.top = tmp;
                    if(layer.left + layer.width > width)
                        layer.left = width - layer.width;
                }
                // handleSize of 25 dp and strokeWidth of 1 dp, converted to pixels for this
                // device.
                layer.handleSize = CommonUtility.dp2px(context, 25F);
                layer.strokeWidth = CommonUtility.dp2px(context, 1.0F);
            }

        }
        if(imageLayers != null)
        {
            for(int i = 0; i < imageLayers.size(); i++)
            {
                ImageLayer layer = imageLayers.get(i);
                layer.setCanvasSize(width, height);
                if(layer.left > width || layer.top > height)
                {
                    int tmp = layer.left;
                    layer.left = layer.top;
                    layer.top = tmp;
                    if(layer.left + layer.width > width)
                        layer.left = width - layer.width;
                    // Image layers also keep a centre point, recomputed from the moved bounds.
                    layer.center.x = (float)layer.left + (float)layer.width / 2.0F;
                    layer.center.y = (float)layer.top + (float)layer.height / 2.0F;
                }
                layer.handleSize = CommonUtility.dp2px(context, 25F);
                layer.strokeWidth = CommonUtility.dp2px(context, 1.0F);
            }

        }
        // Forces type 1 and stores the colour components of backgroundColor for the next reset.
        backgroundType = 1;
        alpha = Color.alpha(backgroundColor);
        red = Color.red(backgroundColor);
        green = Color.green(backgroundColor);
        blue = Color.blue(backgroundColor);
    }
}
