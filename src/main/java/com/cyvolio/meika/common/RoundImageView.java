/*
 * An image view that shows a circular, centre-cropped copy of its bitmap and fades it in.
 * setImageBitmap turns the incoming bitmap into a circle with toCircle, stores it in circleBitmap,
 * resets alpha to 0 and posts fadeRunnable on the view's handler. onDraw draws circleBitmap over
 * the normal image at the current alpha, scaled to the shorter side of the view. When animation is
 * off or the bitmap is null, the plain ImageView path is used instead.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvolio.meika.crash.report.Logger;

public class RoundImageView extends ImageView{
	
	/**
	 * Circle image drawn by onDraw. Nothing in this class clears it, so only the first bitmap
	 * takes the fade path.
	 */
	Bitmap circleBitmap;
	Handler handler = new Handler();
	/**
	 * Paint alpha for the circle, from 0 (transparent) to 0xff (opaque).
	 */
	int alpha = 0xff;
	
	public RoundImageView(Context context)
	{
		this(context, null);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init();
    }

	public RoundImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Crops the centred square whose side is the shorter edge and masks it to a circle: the circle
     * is drawn first, then SRC_IN keeps bitmap pixels only inside it. For example, a 200x100
     * bitmap gives circleLen 50, src (50,0,150,100) and a 100x100 result. Returns null for a null,
     * recycled or zero-sized bitmap.
     */
    public static Bitmap toCircle(Bitmap bitmap)
    {
    	Bitmap newBmp = null;
    	if (bitmap != null && !bitmap.isRecycled())
    	{
    		int width = bitmap.getWidth();
    		int height = bitmap.getHeight();
    		if (width > 0 && height > 0)
    		{
    			int shortLen;
    			if (width < height)
    				shortLen = width;
    			else
    				shortLen = height;
    			// Integer halving loses a pixel on odd sides, so a 101 px short side yields a 100
    			// px circle.
    			int circleLen = shortLen / 2;
    			
                Rect src = new Rect(
                		width / 2 - circleLen, 
                		height / 2 - circleLen, 
                		width / 2 + circleLen, 
                		height / 2 + circleLen);
                Rect dst = new Rect(0, 0, 2 * circleLen, 2 * circleLen);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                newBmp = Bitmap.createBitmap(2 * circleLen, 2 * circleLen, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBmp);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.drawCircle(circleLen, circleLen, circleLen, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, src, dst, paint);
    		}
    	}
    	return newBmp;
    }
    
    private void init()
    {
    	setScaleType(ScaleType.CENTER_CROP);
    }
    
	@Override
	protected void onDraw(Canvas canvas)
	{
		long t1 = System.currentTimeMillis();
		super.onDraw(canvas);		
		if (circleBitmap != null)
		{
			int iW = this.getWidth();
			int iH = this.getHeight();
			
			int bW = circleBitmap.getWidth();
			int bH = circleBitmap.getHeight();
			int shortLen;
			// Before layout the view reports a size of 0, so the bitmap's own size sets the
			// radius.
			if (iW > 0 && iH > 0){
				if (iW < iH)
					shortLen = iW / 2;
				else
					shortLen = iH / 2;
			}else{
				if (bW < bH)
					shortLen = bW / 2;
				else
					shortLen = bH / 2;
			}

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(alpha);
            // The whole circle bitmap is scaled into a square of side 2*shortLen centred in the
            // view. For example, a 300x200 view gives dst (50,0,250,200).
            Rect src = new Rect(0, 0, bW, bH);
            Rect dst = new Rect(
            		iW / 2 - shortLen, 
            		iH / 2 - shortLen, 
            		iW / 2 + shortLen, 
            		iH / 2 + shortLen);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(circleBitmap, src, dst, paint);
		}
		long t2 = System.currentTimeMillis();
		Logger.info("RoundImageView", "onDraw spent " + (t2 - t1) + " ms");
	}
	
	private boolean aniEnabled = true;
	public void setAniEnable(boolean aniEnable)
	{
		aniEnabled = aniEnable;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		Logger.info("RoundImageView", "setImageBitmap..");
		if (!aniEnabled || bm == null)
		{
			superSetImageBitmap(bm);		
		}
		else if (bm.isRecycled())
		{
			Logger.error("RoundImageView", "setImageBitmap : bm isRecycled!");
		}
		else if (circleBitmap == null)
		{
			circleBitmap = toCircle(bm);
			// While the view is unmeasured, a blank bitmap the size of the circle is set so the
			// ImageView has intrinsic dimensions to lay out with.
			if (this.getWidth() == 0 || this.getHeight() ==0)
			{
				// 显示空图
				superSetImageBitmap(Bitmap.createBitmap(
						circleBitmap.getWidth(), circleBitmap.getHeight(), Bitmap.Config.ARGB_8888));
			}
			// Removes pending messages with what 0, then restarts the fade from fully transparent.
			handler.removeMessages(0);
			alpha = 0;
			handler.post(fadeRunnable);
		}
	}
	
	/**
	 * Package-visible route to ImageView.setImageBitmap that bypasses the override above.
	 */
	void superSetImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
	}
	
	Runnable fadeRunnable = new FadeStepRunner(this);
}
