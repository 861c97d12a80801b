/*
 * Draws one fixed-size dot per ViewPager page, with the current one filled; unlike the library, it
 * ignores XML attributes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for the circle page indicator: one dot per page of its ViewPager, the current one
 * filled.
 */
public class CirclePageIndicator extends View implements c, ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager pager;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library throws IllegalStateException for a pager without an adapter, but this stub
	 * accepts one.
	 */
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	public void a() {
		invalidate();
	}

	public int getPageCount() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float radius = 4 * getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (radius * 4 * Math.max(1, getPageCount())), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		float radius = 4 * getResources().getDisplayMetrics().density;
		float left = (getWidth() - count * radius * 4) / 2 + radius * 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, paint);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}
}
