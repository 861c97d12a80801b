/*
 * Runs one filter job as an AsyncTask: decode the source image, reshape it to the requested ratio,
 * optionally add an extra effect, apply the chosen GPUImage filter, and write the result as JPEG
 * to the destination path. doInBackground does all the bitmap work and stores a status in the
 * result field, which onPostExecute then hands to the callback with dstPath. Status 0 means saved,
 * 1 means the source could not be decoded, and 2 means the output file could not be opened or
 * closed.
 */
package com.cyvolio.curve;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class FilterTask extends AsyncTask<Void, Void, Void>
{
    private int filterType;
    /**
     * Starts as the caller's ratio and is inverted in doInBackground for landscape sources.
     */
    private float intensity;
    private String srcPath;
    private String dstPath;
    private FilterCallback callback;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground finishes.
     */
    private int result;
    private Context context;
    private boolean extraEffect;

    public FilterTask(Context a_Context, int a_FilterType, boolean a_ExtraEffect, float a_ImageRatio, String a_SrcPath, String a_DstPath, FilterCallback a_Callback)
    {
        filterType = a_FilterType;
        intensity = a_ImageRatio;
        srcPath = a_SrcPath;
        dstPath = a_DstPath;
        callback = a_Callback;
        context = a_Context;
        result = 0;
        extraEffect = a_ExtraEffect;
    }

    /**
     * Creates missing parent directories, writes JPEG at quality 100, and returns 0 or 2. A
     * failure to close also yields 2, even if the write itself went through.
     */
    private int saveBitmap(String a_Path, Bitmap a_Bitmap)
    {
        int result = 0;
        
        File file = new File(a_Path);
        FileOutputStream out = null;
        try
        {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            a_Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); 
        }
        catch (FileNotFoundException e)
        {
            result = 2;
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    result = 2;
                    e.printStackTrace();
                }
            }
        }
        
        return result;
    }
    
    @Override
    protected Void doInBackground(Void... arg0)
    {
        Logger.info(FilterFactory.TAG, "doInBackground enter");
        
        // Passes 1024*1024*16 = 16,777,216 as the decode limit. A null result skips every later
        // step and reports 1.
        Bitmap srcBitmap = CommonUtility.decodeFileWithLimit(null, srcPath, 1024*1024*16); 
        if (srcBitmap == null)
            result = 1;
        else
        {
            // Width above height flips the ratio, so 0.75 becomes about 1.333. Square or portrait
            // images keep the ratio as given.
            if (srcBitmap.getWidth() > srcBitmap.getHeight())
                intensity = 1/intensity;
           
            // adjustToRatio may return null, in which case the original bitmap is used as is.
            Bitmap intensityBitmap = CurveMapper.adjustToRatio(srcBitmap, intensity);
            Bitmap workBitmap = srcBitmap;
            if (intensityBitmap != null)
                workBitmap = intensityBitmap;
            
            if (extraEffect)
            {
                Bitmap bitmap =CurveMapper.applyExtraEffect(workBitmap); 
                if (bitmap != null)
                {
                    workBitmap.recycle();
                    workBitmap = bitmap;                   
                }
            }
            
            Logger.info(FilterFactory.TAG, "doInBackground load bitmap ok");
            
            GPUImageFilter filter = FilterFactory.createFilter(context, filterType);
            
            // Type 0 and unknown types both save the unfiltered bitmap, so the job still writes a
            // file.
            if ((filter != null) && (filterType != 0))
            {
                Logger.info(FilterFactory.TAG, "doInBackground get filter ok");
                Bitmap targetBitmap = jp.co.cyberagent.android.gpuimage.a_2.a(workBitmap, filter);
                // If filtering yields nothing, the unfiltered bitmap is saved instead.
                if (targetBitmap == null)
                {
                    result = saveBitmap(dstPath, workBitmap);
                }
                else
                {
                    result = saveBitmap(dstPath, targetBitmap);
                    targetBitmap.recycle();
                }
            }
            else
            {
                Logger.info(FilterFactory.TAG, "doInBackground filter == null || m_filterType == 0");
                result = saveBitmap(dstPath, workBitmap);
            }
            
            if (intensityBitmap != null)
            	intensityBitmap.recycle();
            
            srcBitmap.recycle();
        }
        
        return null;
    }

    
    @Override
    protected void onPostExecute(Void arg0)
    {
        // Runs on the main thread. The callback gets dstPath even when result is nonzero and no
        // file was written.
        if (callback != null)
            callback.onResult(result, dstPath);
    }
    
    
}
