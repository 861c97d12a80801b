/*
 * ViewPager whose swipe paging can be switched off. While editMode is true it neither intercepts
 * nor consumes touch events, so swiping cannot change the page and gestures stay with the child
 * views.
 */
package com.cyvolio.meika.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EditViewPager extends ViewPager {
	
	private boolean editMode = false;

	public EditViewPager(Context context) {
		super(context);
	}
	
	public EditViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(editMode) return false;
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if(editMode) return false;
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Takes effect from the next touch event; editMode starts false.
	 */
	public void setEditMode(boolean editMode){
		this.editMode = editMode;
	}
}
