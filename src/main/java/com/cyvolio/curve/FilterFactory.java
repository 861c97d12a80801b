/*
 * Maps an integer filter type to a newly built GPUImageFilter, and starts background jobs that
 * apply one to an image file. createFilter is a switch over types 0 to 25. Some cases construct
 * filter classes directly, two first load the soft_light drawable into the filter, and most of 11
 * to 25 delegate to CurveMapper. applyFilterAsync only wraps its arguments in a FilterTask and
 * executes it. That task calls createFilter again off the main thread and reports through the
 * FilterCallback.
 */
package com.cyvolio.curve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterFactory
{
    /**
     * Log tag shared with FilterTask, which logs its progress under this name.
     */
    public static String TAG = FilterFactory.class.getName();
    
    /**
     * Returns null for any type outside 0 to 25, for example -1 or 26, so callers must check. A
     * new instance is made on every call and nothing is cached. Type 0 is the base GPUImageFilter,
     * which FilterTask treats as no filter.
     */
    public static GPUImageFilter createFilter(Context a_Context, int a_FilterType)
    {
        GPUImageFilter filter = null;
        switch (a_FilterType)
        {
            case 0:
            {
                filter = new GPUImageFilter(); 
                break;
            }
            case 1:
            {
                filter =  new ToneCurveFilter();
                break;
            }
            case 2:
            {
                // Cases 2 and 3 decode the soft_light drawable on every call and hand it to the
                // filter through a(...) before returning it.
                Bitmap filterBitmap = BitmapFactory.decodeResource(a_Context.getResources(), R.drawable.soft_light);
                ColorBalanceFilter colorBalanceFilter = new ColorBalanceFilter();
                colorBalanceFilter.a(filterBitmap);
                filter = colorBalanceFilter;
                break;            
            }
            case 3:
            {
                Bitmap filterBitmap = BitmapFactory.decodeResource(a_Context.getResources(), R.drawable.soft_light);
                LightnessSoftLightFilter colorBalanceFilter = new LightnessSoftLightFilter();
                colorBalanceFilter.a(filterBitmap);
                filter = colorBalanceFilter;
                break;  
            }
            case 4:
            {
                filter = new SoftCurveFilter();
                break;
            }
            case 5:
            {
                filter = new ToneCurveFilter3(); 
                break;
            }
            case 6:
            {
                filter = new PosterizeFilter(); 
                break;
            }
            case 7:
            {
                filter = new ContrastCurveFilter(); 
                break;
            }
            case 8:
            {
                filter = new ToneCurveFilter2();
                break;
            }
            case 9:
            {
                filter =  new SaturationFilter(); 
                break;
            }
            case 10:
            {
                filter = new ReversalFilmFilter(); 
                break;
            }
            case 11:
            {
                // Types 11 to 20 and 22 to 25 come from CurveMapper factory methods named after
                // the type number; 21 is the only type in that range built here.
                filter = CurveMapper.createFilterType11();
                break;
            }
            case 12:
            {
                filter = CurveMapper.createFilterType12();
                break;
            }
            case 13:
            {
                filter = CurveMapper.createFilterType13();
                break;
            }
            case 14:
            {
                filter = CurveMapper.createFilterType14();
                break;
            }
            case 15:
            {
                filter = CurveMapper.createFilterType15();
                break;
            }
            case 16:
            {
                filter = CurveMapper.createFilterType16();
                break;
            }
            case 17:
            {
                filter = CurveMapper.createFilterType17();
                break;
            }
            case 18:
            {
                filter = CurveMapper.createFilterType18();
                break;
            }
            case 19:
            {
                filter = CurveMapper.createFilterType19();
                break;
            }
            case 20:
            {
                filter = CurveMapper.createFilterType20();
                break;
            }
            case 21:
            {
                filter = new VignetteFilter(); 
                break;
            }
            case 22:
            {
                filter = CurveMapper.createFilterType22();
                break;
            }
            case 23:
            {
                filter = CurveMapper.createFilterType23();
                break;
            }
            case 24:
            {
                filter = CurveMapper.createFilterType24();
                break;
            }
            case 25:
            {
                filter = CurveMapper.createFilterType25();
                break;
            }
            // Unknown types leave filter null.
            default:
                break;
        }
        
        return filter;
    }
    
    /**
     * Returns at once; the work runs on AsyncTask's background executor and a_Callback is invoked
     * on the main thread when done. As with any AsyncTask, this must be called from the main
     * thread. a_ImageRatio becomes the task's intensity, and a_ExtraEffect turns on
     * CurveMapper.applyExtraEffect.
     */
    public static void applyFilterAsync(Context a_Context, int a_FilterType, boolean a_ExtraEffect, float a_ImageRatio, String a_SrcPath, String a_DstPath, FilterCallback a_Callback)
    {
        FilterTask filterTask = new FilterTask(a_Context, a_FilterType, a_ExtraEffect, a_ImageRatio, a_SrcPath, a_DstPath, a_Callback);
        filterTask.execute();
    }
}
