package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the support library's RecyclerView: a ViewGroup that asks its adapter for one
 * holder per item, binds it and lets its layout manager lay the items out. Views are not recycled:
 * each position keeps its holder until the data changes. A sideways drag scrolls the items, within
 * their extent.
 */
public class RecyclerView extends ViewGroup {

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		bh holder;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		/** isItemRemoved. */
		public boolean c() {
			// This stub always answers false, whereas the support library answers true for an item
			// that is being removed.
			return false;
		}

		/** getViewLayoutPosition. */
		public int e() {
			return holder.position;
		}
	}

	public static class ItemAnimator {

		/**
		 * The flag is ignored, because this stub runs no item animations.
		 */
		public void setSupportsChangeAnimations(boolean supports) {
		}
	}

	/** The adapter under its real names. */
	public abstract static class Adapter<VH extends ViewHolder> extends al {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		@Override
		public bh a(ViewGroup parent, int viewType) {
			return onCreateViewHolder(parent, viewType);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void a(bh holder, int position) {
			onBindViewHolder((VH) holder, position);
		}

		public void notifyItemChanged(int position) {
			// In this stub a change to one item rebuilds every item, where the support library
			// rebinds only the changed position.
			notifyDataSetChanged();
		}
	}

	/** The view holder under its real name. */
	public static class ViewHolder extends bh {

		public ViewHolder(View view) {
			super(view);
		}
	}

	private final Map<Integer, bh> holders = new HashMap<Integer, bh>();

	final List<as> decorations = new ArrayList<as>();

	final ay recycler = new ay(this);

	final be state = new be(this);

	private final ItemAnimator itemAnimator = new ItemAnimator();

	private al adapter;

	private au layoutManager;

	private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	private float downX;

	private float lastX;

	private int scrollTarget = -1;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(al newAdapter) {
		if (adapter != null) {
			adapter.view = null;
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.view = this;
		}
		dataChanged();
	}

	public al getAdapter() {
		return adapter;
	}

	public void setLayoutManager(au manager) {
		layoutManager = manager;
		manager.view = this;
		requestLayout();
	}

	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public ItemAnimator getItemAnimator() {
		return itemAnimator;
	}

	/** addItemDecoration. */
	public void a(as decoration) {
		decorations.add(decoration);
		requestLayout();
	}

	/** getChildPosition. */
	public int c(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		return params instanceof LayoutParams && ((LayoutParams) params).holder != null
				? ((LayoutParams) params).holder.position : -1;
	}

	/** smoothScrollToPosition: the item is brought into view at the next layout. */
	public void b(int position) {
		scrollTarget = position;
		requestLayout();
	}

	void dataChanged() {
		removeAllViews();
		holders.clear();
		requestLayout();
	}

	bh holderFor(int position) {
		bh holder = holders.get(position);
		if (holder == null) {
			holder = adapter.a(this, adapter.getItemViewType(position));
			holder.position = position;
			ViewGroup.LayoutParams params = holder.a.getLayoutParams();
			LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : layoutManager.a();
			if (params != null && !(params instanceof LayoutParams)) {
				lp.width = params.width;
				lp.height = params.height;
			}
			lp.holder = holder;
			holder.a.setLayoutParams(lp);
			adapter.a(holder, position);
			holders.put(position, holder);
		}
		return holder;
	}

	void addChild(View child, int index) {
		addViewInLayout(child, index, child.getLayoutParams(), true);
	}

	void removeChild(View child) {
		removeViewInLayout(child);
	}

	void measureItem(View child, int widthUsed, int heightUsed) {
		Rect insets = new Rect();
		Rect offsets = new Rect();
		for (as decoration : decorations) {
			decoration.a(offsets, child, this, state);
			insets.left += offsets.left;
			insets.top += offsets.top;
			insets.right += offsets.right;
			insets.bottom += offsets.bottom;
			offsets.setEmpty();
		}
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		int width = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + insets.left + insets.right + widthUsed, lp.width);
		int height = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
				getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom + heightUsed, lp.height);
		child.measure(width, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
		}
		// Only sideways drags are intercepted here, whatever the layout manager's orientation,
		// whereas the support library asks the layout manager which axes can scroll.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			scrollBy((int) (lastX - ev.getX()), 0);
		}
		lastX = ev.getX();
		return true;
	}

	/** Keeps the scroll between the first item's start and the last one's end. */
	@Override
	public void scrollTo(int x, int y) {
		int end = 0;
		for (int i = 0; i < getChildCount(); i++) {
			end = Math.max(end, getChildAt(i).getRight() + getPaddingRight() - getWidth());
		}
		super.scrollTo(Math.max(0, Math.min(x, end)), y);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter != null && layoutManager != null) {
			layoutManager.c(recycler, state);
			bh target = holders.get(scrollTarget);
			int x = getScrollX();
			if (target != null) {
				x = Math.max(Math.min(x, target.a.getLeft() - getPaddingLeft()), target.a.getRight() + getPaddingRight() - getWidth());
			}
			scrollTo(x, getScrollY());
			scrollTarget = -1;
		}
	}
}
