/*
 * A ViewPager that can be locked against paging and that tells a listener when the user drags past
 * the first or the last page. Both touch methods record the down position and the starting scroll
 * offset. onTouchEvent then checks later moves against these values and calls onLeftBound or
 * onRightBound when the pager sits on an end page and its scroll offset has not changed since the
 * down event, meaning there was no page to move to.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GuideViewPage extends ViewPager {

    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * When true, both touch methods skip the ViewPager logic and return false, so swipes are
     * neither intercepted nor paged.
     */
    private boolean locked;
    private float lastX;
    private float lastY;
    private int startScrollX;

    private FontDownloadListener scrollBoundListener;

    /**
     * Called on a rightward drag at page 0 and forwarded to the listener's onBoundStart.
     */
    protected void onLeftBound()
    {
        if (scrollBoundListener != null)
            scrollBoundListener.onBoundStart();
    }

    /**
     * Called on a leftward drag at the last page and forwarded to the listener's onFinish.
     */
    protected void onRightBound()
    {
        if (scrollBoundListener != null)
            scrollBoundListener.onFinish();
    }

    public GuideViewPage(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public GuideViewPage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    private void init(Context paramContext) {
        this.locked = false;
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(paramContext));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {

        // Action 0 is ACTION_DOWN. The same bookkeeping is repeated here because a child view may
        // consume the down event, and onTouchEvent then only receives the moves that follow.
        if (paramMotionEvent.getAction() == 0)
        {
            downX = lastX = paramMotionEvent.getX();
            downY = lastY = paramMotionEvent.getY();
            startScrollX = getScrollX();
        }

        if (!this.locked) {
            try
            {
                // An IllegalArgumentException thrown by the ViewPager's intercept logic is printed
                // and swallowed, and the event is then reported as not intercepted.
                return super.onInterceptTouchEvent(paramMotionEvent);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {

        // 在首页或尾页越界拖动时通知监听器
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float currentX = paramMotionEvent.getX();
                float currentY = paramMotionEvent.getY();

                float valueX = Math.abs(currentX - downX);
                float valueY = Math.abs(currentY - downY);
                // A move counts only when horizontal travel exceeds 10 px and also exceeds
                // vertical travel. For example, 30 px right and 12 px down counts, while 8 px
                // right does not.
                if (valueX > 10)
                {
                    if (valueX > valueY)
                    {
                        // 向右滑动
                        if (currentX - downX > 0)
                        {
                            if (this.getCurrentItem() == 0)
                            {
                                // An unchanged scroll offset shows that the pager did not follow
                                // the drag. The callback fires again on every move that qualifies,
                                // not once per gesture.
                                if (this.getScrollX() == startScrollX)
                                    onLeftBound();
                            }
                        }

                        // 向左滑动
                        else
                        {
                            PagerAdapter adapter = this.getAdapter();
                            // Without an adapter there is no last page to test, so the right-bound
                            // callback never fires.
                            if (adapter != null)
                            {
                                int count = adapter.getCount();
                                if (this.getCurrentItem() == count - 1)
                                {
                                    if (this.getScrollX() == startScrollX)
                                        onRightBound();
                                }

                            }
                        }

                    }
                }

                break;

            case MotionEvent.ACTION_DOWN:
                downX = lastX = paramMotionEvent.getX();
                downY = lastY = paramMotionEvent.getY();
                startScrollX = getScrollX();

                break;

            default:
                break;
        }

        // A locked pager still reports bound drags above, but it returns false and does not page.
        return !this.locked ? super.onTouchEvent(paramMotionEvent) : false;
    }

    public void setLocked(boolean paramBoolean) {
        this.locked = paramBoolean;
    }


    public void setOnScroolBoundListener(FontDownloadListener listener)
    {
        this.scrollBoundListener = listener;
    }


}
