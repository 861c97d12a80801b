package com.cyvolio.meika.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.au;
import android.support.v7.widget.ay;
import android.support.v7.widget.be;
import android.support.v7.widget.bh;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stacks every item in one full-width column. firstPosition is the adapter position of child 0 and
 * must stay in step as children are added at the top or removed.
 */
public class FixedGridLayoutManager extends au {
    private Context context;  
    private final int itemHeight;

    /**
     * FirstVisiblePosition
     */
    private int firstPosition;

    /**
     * Disable scolling for GridView
     */
    boolean scrollEnabled = true;

    /**
     * Fill rows below visible screen for GridView
     */
    boolean fillBelow = true;

    public FixedGridLayoutManager(Context context) {
        super();
        this.context = context;
        final float density = this.context.getResources().getDisplayMetrics().density;
        // itemHeight is 80 dp rounded to pixels: density 2.0 gives 160.5, stored as 160, and
        // density 1.5 gives 120.5, stored as 120.
        itemHeight = (int) (80.0F * density + 0.5F);  
    }
    
    @Override
    public boolean f() {
        return true;
    }

    @Override
    public boolean c() {
        return scrollEnabled;
    }
    
   @Override
   public RecyclerView.LayoutParams a() {
      // Items take the full width and their own measured height.
      return new RecyclerView.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT,
         ViewGroup.LayoutParams.WRAP_CONTENT);
   }

    /******************************************************************
     * Needed for keyboard navigation
     */

    @Override
    public View a(View focused, int direction,
    		ay recycler, be state) {
        // Returns null when o() is 0, or when neither direction branch finds a focusable child.
        final View result;
        if (o() == 0) {
            result = null;
        } else {
            View nextFocus = null;
            final int left = r();
            final int right = p()
                - t();
            if (direction == View.FOCUS_UP ||
                direction == View.FOCUS_BACKWARD) {

                // Steps firstPosition back once per view laid out above the current top child,
                // stopping at the first focusable one.
                while (firstPosition > 0 && itemHeight <= 0) {
                    firstPosition--;
                    View child = recycler.c(
                        firstPosition);
                    final int top = h(0).getTop();
                    b(child, 0);
                    a(child, 0, 0);
                    child.layout(
                        left,
                        top - child.getMeasuredHeight(),
                        right, top);
                    if (child.isFocusable()) {
                        nextFocus = child;
                        break;
                    }
                }
            }
            if (direction == View.FOCUS_DOWN ||
                direction == View.FOCUS_FORWARD) {

                // Appends views after the last child at position firstPosition + o(), stopping at
                // the first focusable one.
                while (firstPosition + o() < state.e() && itemHeight <= 0 ) {
                    View child = recycler.c(
                        firstPosition + o());

                    final int bottom = h(o() - 1)
                        .getBottom();
                    b(child);
                    a(child, 0, 0);
                    child.layout(left, bottom, right,
                        bottom + child.getMeasuredHeight());
                    if (child.isFocusable()) {
                        nextFocus = child;
                        break;
                    }
                }
            }
            result = nextFocus;
        }
        return result;
    }

   /**
    * With firstPosition 10, inserting 3 items at position 2 moves it to 13.
    */
   @Override
   public void a(RecyclerView recyclerView,
         int positionStart, int itemCount) {
      // Here you can handle adding items status changed event from Adapter
      if (positionStart < firstPosition) {
         // this increases of decreases current firstPosition in grid
         // according to the positionStart and itemCount items added to adapter
         // positionStart < firstPosition means adapter added/removed items before current first position of grid
         firstPosition += itemCount;
      }
   }

   /**
    * With firstPosition 10, removing 3 items at position 2 moves it to 7.
    */
   @Override
   public void b(RecyclerView recyclerView, int
         positionStart, int itemCount) {
      // Here you can handle removing items status changed event from Adapter
      if (positionStart < firstPosition) {
         // this increases of decreases current firstPosition in grid
         // according to the positionStart and itemCount items removed from adapter
         // positionStart < firstPosition means adapter added/removed items before current first position of grid
         firstPosition -= Math.min(itemCount, firstPosition - positionStart);
      }
   }

   /**
    * Returns the distance actually scrolled, which is smaller in magnitude than dy when the list
    * runs out at either end, and 0 when o() is 0.
    */
   @Override
    //GridView方法
    public int b(int dy, ay recycler,
                            be state) {

        int delta = 0;

        if (o() != 0) {
            final int left = r();
            final int right = p()
                - t();

            if (dy < 0) {

                while (delta > dy) {
                    View topView = h(0);

                    final int topViewTop = topView.getTop();

                    // Scrolls up only as far as the top child sits above its top edge. For dy -30
                    // with that top at -12, newDelta is 12 and delta becomes -12. If firstPosition
                    // is 0 the loop stops and -12 is returned.
                    final int newDelta = Math.min(delta - dy,
                        Math.max(-topViewTop, 0));
                    delta -= newDelta;
                    j(newDelta);

                    if (firstPosition > 0 && delta > dy ) {
                        // We're under the limit, so we need to add a new view.
                        firstPosition--;
                        View newView = recycler.c(firstPosition);
                        b(newView, 0);

                        a(newView, 0, 0);

                        int top = topView.getTop();
                        newView.layout(left, top - newView.getMeasuredHeight(), right, top);

                    } else {
                        break; // we're done scrolling
                    }
                }
            } else if ( dy > 0){
                final int bottom = q();

                while (delta < dy ) {
                    View topView = h(o() - 1);
                    final int topViewBottom = topView.getBottom();

                    // Here topView is the last child. For dy 50 with its bottom 20 past q(),
                    // newDelta is -20 and delta becomes 20.
                    final int newDelta = -Math.min(dy - delta,
                        Math.max(topViewBottom - bottom, 0));
                    delta -= newDelta;
                    j(newDelta);

                    if ( delta < dy && state.e() > firstPosition + o()) {
                        // We're under the limit, so we need to add a new view.
                        View newView = recycler.c(firstPosition + o());

                        int bottomViews = h(o() - 1).getBottom();
                        b(newView);
                        a(newView, 0, 0);
                        newView.layout(left, bottomViews, right, bottomViews + newView.getMeasuredHeight());

                    } else {
                        break; // we're done scrolling
                    }
                }
            }

            // Runs after either direction, so children pushed past the far edge are dropped.
            recycleOffscreenViews(recycler);
        }

        return delta;
    }

   @Override
   public void c(ay recycler, be
         state) {

      int bottom = q()
            - u();
      View topView = null;
      if (o() > 0) {
         topView = h(0);
      }
      int viewTop = s();
      // Filling restarts from the current top child's top when it lies above s(), so an existing
      // upward offset is kept across relayout.
      int bottomViews = topView != null ? Math.min(topView.getTop(), viewTop) : viewTop;

      a(recycler);

      final int left = r();
      final int right = p()
            - t();

      final int count = state.e();
      int i = 0;

      while (firstPosition + i < count && bottomViews < bottom) {

         View newView = recycler.c(firstPosition + i);
         RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) newView.getLayoutParams();
         b(newView);
         a(newView, 0, 0);
         int newViewTop = bottomViews;

         bottomViews = newViewTop + newView.getMeasuredHeight();
         newView.layout(left, newViewTop, right, bottomViews);

         if (scrollEnabled && lp.c()) {
            // Extend the fill limit by this view's height
            bottom += newView.getHeight();
         }
         i++;
      }

      if (fillBelow && scrollEnabled && !state.a()) {
         // Fill rows below
         View lastChild = h(o() - 1);

         if (lastChild != null) {
            int lastPos = ((RecyclerView.LayoutParams) lastChild.getLayoutParams()).e();
            // Traverse views in scrap heap
            List<bh> scraps = recycler.b();
            final int scrapCount = scraps.size();
            for (int j = 0; j < scrapCount; ++j) {
               View child = scraps.get(j).a;
               RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

               // Only layout items outside currently displayed range
               if (lp.c()) {
                  continue;
               }

               int childPos = lp.e();
               int childTop;

               // For firstPosition 5, childPos 3 and height 160, childTop is -320. For lastChild
               // top 400, lastPos 9, childPos 12 and height 160, it is 880.
               if (childPos < firstPosition) {
                  // When determing top offset, case 1 - item is above visible views (prepend)
                  childTop = (childPos - firstPosition) * child.getHeight();
               } else {
                  // When determing top offset, case 2 - item is below visible views (append)
                  childTop = lastChild.getTop() + (childPos - lastPos) * child.getHeight();
               }

               // Moving by the difference leaves the child's top exactly at childTop.
               child.offsetTopAndBottom(childTop - child.getTop());

            }
         }
      }
   }

    /**
     * Keeps children up to the last one that has focus or overlaps the parent's bounds, and passes
     * the rest, from the end backward, to a(i, recycler). Children above the visible area are not
     * removed here, and child 0 is never passed.
     */
    public void recycleOffscreenViews(ay recycler){
        final int childCount = o();
        final int parentWidth = p();
        final int parentHeight = q();

        int lastViewToRecycle = 0;
        for(int i=0;i< childCount;++i){
            final View child = h(i);

            // Remember the last child that is focused or visible.
            if (child.hasFocus() ||
                ((child.getRight() >= 0 && child.getLeft() <= parentWidth) &&
                    (child.getBottom() >= 0 && child.getTop() <= parentHeight))) {
                lastViewToRecycle = i;
            }
        }
        for(int i=childCount-1; i>lastViewToRecycle;--i){
            a(i, recycler);
        }

        final int firstChildPos ;
        int firstChildDelta = 0;
        // firstPosition stays as is while any child remains and resets to 0 when none does.
        // firstChildDelta is always 0.
        if (o() == 0) {
            firstChildPos = 0;
        } else {
            firstChildPos = firstPosition ;
        }

        firstPosition = firstChildPos + firstChildDelta;
    }
}
