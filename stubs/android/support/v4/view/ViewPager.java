package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: shows its adapter's page at the current item,
 * full size, and changes page on setCurrentItem and on a horizontal swipe, telling its listener.
 * Only the current page is instantiated; there is no scroll animation.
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

	private Object currentObject;

	private int shownItem;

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
			if (currentObject != null) {
				adapter.destroyItem(this, shownItem, currentObject);
			}
			adapter.pager = null;
		}
		adapter = newAdapter;
		currentItem = 0;
		currentObject = null;
		if (adapter != null) {
			adapter.pager = this;
			show(0);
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
		if (item == currentItem && currentObject != null) {
			return;
		}
		currentItem = item;
		show(item);
		if (listener != null) {
			listener.onPageSelected(item);
			listener.onPageScrolled(item, 0f, 0);
			listener.onPageScrollStateChanged(0);
		}
	}

	public void setOffscreenPageLimit(int limit) {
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

	void dataSetChanged() {
		int count = adapter.getCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		if (currentObject == null || shownItem != currentItem
				|| adapter.getItemPosition(currentObject) == PagerAdapter.POSITION_NONE) {
			show(currentItem);
		}
	}

	private void show(int item) {
		if (currentObject != null) {
			adapter.destroyItem(this, shownItem, currentObject);
			currentObject = null;
		}
		if (item < adapter.getCount()) {
			currentObject = adapter.instantiateItem(this, item);
			shownItem = item;
		}
		requestLayout();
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
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}
}
