/*
 * This stub never calls the adapter's startUpdate, setPrimaryItem or finishUpdate, which the
 * support library's ViewPager calls around each populate.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: shows its adapter's page at the current item,
 * full size, from its first layout on, and changes page on setCurrentItem and on a horizontal
 * swipe, telling its listener.
 * Pages within the offscreen limit of the current one are kept, laid out beside it; there is no
 * scroll animation.
 */
public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private final int touchSlop;

	private PagerAdapter adapter;

	private OnPageChangeListener listener;

	private int currentItem;

	/** The kept pages' objects by position. */
	private final SparseArray<Object> pages = new SparseArray<Object>();

	private int offscreenPageLimit = 1;

	private float downX;

	private float downY;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			for (int i = pages.size() - 1; i >= 0; i--) {
				destroyPage(i);
			}
			adapter.pager = null;
		}
		adapter = newAdapter;
		currentItem = 0;
		if (adapter != null) {
			adapter.pager = this;
			requestLayout();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == currentItem && pages.get(item) != null) {
			return;
		}
		boolean moved = item != currentItem;
		currentItem = item;
		populate();
		if (moved) {
			pageSelected(item);
		}
	}

	private void pageSelected(int item) {
		if (listener != null) {
			listener.onPageSelected(item);
			listener.onPageScrolled(item, 0f, 0);
			listener.onPageScrollStateChanged(0);
		}
	}

	public void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = Math.max(1, limit);
		if (adapter != null) {
			populate();
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener pageListener) {
		listener = pageListener;
	}

	public void setOnPageChangeListener(final bp pageListener) {
		listener = new OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				pageListener.a(position, offset, offsetPixels);
			}

			public void onPageSelected(int position) {
				pageListener.b(position);
			}

			public void onPageScrollStateChanged(int state) {
				pageListener.a(state);
			}
		};
	}

	/** Pages that are gone or whose object has no position are made again; a lost page moves back. */
	void dataSetChanged() {
		int count = adapter.getCount();
		for (int i = pages.size() - 1; i >= 0; i--) {
			if (pages.keyAt(i) >= count || adapter.getItemPosition(pages.valueAt(i)) == PagerAdapter.POSITION_NONE) {
				destroyPage(i);
			}
		}
		int item = Math.max(0, Math.min(currentItem, count - 1));
		boolean moved = item != currentItem;
		currentItem = item;
		populate();
		if (moved) {
			pageSelected(item);
		}
	}

	/** Keeps the pages within the offscreen limit of the current one, and only those. */
	private void populate() {
		int first = currentItem - offscreenPageLimit;
		int last = Math.min(currentItem + offscreenPageLimit, adapter.getCount() - 1);
		for (int i = pages.size() - 1; i >= 0; i--) {
			if (pages.keyAt(i) < first || pages.keyAt(i) > last) {
				destroyPage(i);
			}
		}
		for (int position = Math.max(0, first); position <= last; position++) {
			if (pages.get(position) == null) {
				pages.put(position, adapter.instantiateItem(this, position));
			}
		}
		requestLayout();
	}

	/** Hands the kept page at index i of pages back to the adapter. */
	private void destroyPage(int i) {
		adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
		pages.removeAt(i);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			return false;
		}
		float dx = Math.abs(ev.getX() - downX);
		return ev.getAction() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// In this stub a swipe moves at most one page and only when the finger lifts, judged
			// by distance alone. The support library's pager drags the page during the move and
			// also uses fling velocity.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter != null && pages.size() == 0 && adapter.getCount() > 0) {
			populate();
		}
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = getPaddingLeft();
			for (int k = 0; k < pages.size(); k++) {
				if (adapter.isViewFromObject(child, pages.valueAt(k))) {
					left += (pages.keyAt(k) - currentItem) * (r - l);
				}
			}
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
		}
	}
}
