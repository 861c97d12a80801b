/*
 * Layer that shows a user photo in an inflated ImageView and can apply a numbered curve filter to
 * it. On screen the filtered bitmap is shown directly. For export, drawLayer reloads the image
 * from its path, resizes it to the layer's canvas size, filters it again, draws it and then
 * recycles its temporary bitmaps. setImage supplies both the in-memory bitmap and the path that
 * drawLayer reads.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.CommonUtility;

public class JigsawUserImgLayerView extends JigsawBaseLayerView {
	private static final String TAG = UserImageLayerConfig.class.getName();
	
	private ImageView imageView;
	private Context context;
	private String imagePath;
	private Bitmap bitmap;
	private int filterIndex = 0;
	
	public JigsawUserImgLayerView(Context context) {
		this(context, null);
	}
	
	public JigsawUserImgLayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JigsawUserImgLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		
		this.context = context;
		LayoutInflater minflater = (LayoutInflater)this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        minflater.inflate( R.layout.jigsaw_layout_userimage, this, true );   
        imageView = (ImageView)this.findViewById(R.id.layout_userimg_content);
	}
	
	/**
	 * The curve is applied to the original bitmap, not the one on screen, so switching filters
	 * does not stack them. If applyCurve returns null, the previous image stays.
	 */
	public void setFilterIndex(int index){
		filterIndex = index;
		if(bitmap != null){
			Bitmap filterbitmap = CurveMapper.applyCurve(bitmap, index);
			if(filterbitmap != null){
				imageView.setImageBitmap(filterbitmap);
			}
		}
	}
	
	public void setImage(Bitmap bitmap, String  imagePath){
		this.bitmap = bitmap;
		this.imagePath = imagePath;
        imageView.setImageBitmap(bitmap);
	}
	

	/**
	 * 绘制本层的内容,大小，位置为left/parentView.scale
	 */
	@Override
	public void drawLayer(Canvas canvas) {
		// Position and size are in view pixels. Dividing by the parent scale and rounding gives
		// canvas pixels: left 50 at scale 0.5 gives x = 100.
		int x = (int)(left/parentView.scale+0.5);
		int y = (int)(top/parentView.scale+0.5);
		int w = (int)(width/parentView.scale+0.5);
		int h = (int)(height/parentView.scale+0.5);
		Bitmap resizeoldBit = null;
		Bitmap newbitmap = bitmap; 
		// The image is decoded again from its path within the given limit; if decoding gives null,
		// the in-memory bitmap is used instead.
		Bitmap file = CommonUtility.decodeFileWithLimit(context, imagePath, 1024*1024*16);
		if(file != null)
			newbitmap = file;
		
		resizeoldBit = CurveMapper.resize(newbitmap, w, h);
		Paint paint = new Paint();
		// If resizing succeeds, the resized copy is filtered and drawn at its own size. Otherwise
		// the source is stretched into the target rect by drawBitmap.
		if(resizeoldBit != null){
			Bitmap filterbitmap = null;
			if(filterIndex!=0){
					filterbitmap = CurveMapper.applyCurve(resizeoldBit, filterIndex);
					if(filterbitmap != null){
						// Once a filtered copy replaces it, the intermediate resized bitmap is
						// recycled.
						resizeoldBit.recycle();
						resizeoldBit = filterbitmap;
					}
			}
			canvas.drawBitmap(resizeoldBit, x, y, paint);
		}
		else
		{
			if(filterIndex!=0){
				Bitmap filterbitmap = CurveMapper.applyCurve(newbitmap, filterIndex);
				if(filterbitmap != null){
					// The source is recycled here only when it is not the bitmap given to
					// setImage.
					if(newbitmap != bitmap)
						newbitmap.recycle();
					newbitmap = filterbitmap;
				}
			}
			canvas.drawBitmap(newbitmap, null, new RectF(x,y,x+w,y+h), paint);
		}	
		// The decoded file and the resized copy are freed after drawing.
		if(file != null)
			file.recycle();
		if(resizeoldBit != null)
			resizeoldBit.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Every child, including the inflated content, fills the whole layer.
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = this.getChildAt(i);
			v.layout(0, 0, right - left, bottom - top);
		}
	}
	
	public int getFilterIndex(){
		return filterIndex;
	}

}
