/*
 * Linear layout that shows its direct children as pressed while a touch is in progress.
 * ACTION_DOWN marks them pressed, and ACTION_UP posts a ResetPressedTask on the layout's Handler
 * to clear them 400 ms later. Events are still passed on through the normal dispatch.
 */
package com.cyvolio.meika.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cyvolio.meika.crash.report.Logger;

public class ClickLinearLayout extends LinearLayout {
	private Handler handler;
	
	public ClickLinearLayout(Context context) {
		super(context);
		init2();
	}
	
	public ClickLinearLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init2();
	}
	
	private void init2(){
		Logger.verbose("ClickLinearLayout", "init()");
		// Handler() binds to the Looper of the thread running the constructor, so the delayed
		// reset runs on the thread that created the view.
		handler = new Handler();
	}
	
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

    	Logger.verbose("ClickLinearLayout", "dispatchTouchEvent()");
    	// Other actions, such as move or cancel, leave the pressed state as it is.
    	if(ev.getAction() == MotionEvent.ACTION_DOWN)
    		this.setChildsPressed(true);
    	else if(ev.getAction() == MotionEvent.ACTION_UP)
    		handler.postDelayed(new ResetPressedTask(this), 400);
        return super.dispatchTouchEvent(ev);

    }
    
    /**
     * Sets only direct children, not this layout itself.
     */
    public void setChildsPressed(boolean pressed){
    	
    	Logger.verbose("ClickLinearLayout", "setChildsPressed()"+"pressed ="+pressed);
    	int size = this.getChildCount();
    	for(int i = 0; i < size; i++)
    		this.getChildAt(i).setPressed(pressed);
    }
}
