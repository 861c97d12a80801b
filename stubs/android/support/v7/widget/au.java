package android.support.v7.widget;

import android.view.View;

/**
 * The support library's RecyclerView.LayoutManager under its obfuscated names. Subclasses lay the
 * items out in c(recycler, state), which is onLayoutChildren; the final members are its helpers.
 */
public abstract class au {

	RecyclerView view;

	/** supportsPredictiveItemAnimations. */
	public boolean f() {
		return false;
	}

	/** canScrollVertically. */
	public boolean c() {
		return false;
	}

	/** generateDefaultLayoutParams. */
	public abstract RecyclerView.LayoutParams a();

	/** onFocusSearchFailed. */
	public View a(View focused, int direction, ay recycler, be state) {
		return null;
	}

	/** onItemsAdded. */
	public void a(RecyclerView recyclerView, int positionStart, int itemCount) {
	}

	/** onItemsRemoved. */
	public void b(RecyclerView recyclerView, int positionStart, int itemCount) {
	}

	/** scrollVerticallyBy. */
	public int b(int dy, ay recycler, be state) {
		return 0;
	}

	/** onLayoutChildren. */
	public void c(ay recycler, be state) {
	}

	/** getChildCount. */
	public final int o() {
		return view.getChildCount();
	}

	/** getWidth. */
	public final int p() {
		return view.getWidth();
	}

	/** getHeight. */
	public final int q() {
		return view.getHeight();
	}

	/** getPaddingLeft. */
	public final int r() {
		return view.getPaddingLeft();
	}

	/** getPaddingTop. */
	public final int s() {
		return view.getPaddingTop();
	}

	/** getPaddingRight. */
	public final int t() {
		return view.getPaddingRight();
	}

	/** getPaddingBottom. */
	public final int u() {
		return view.getPaddingBottom();
	}

	/** getChildAt. */
	public final View h(int index) {
		return view.getChildAt(index);
	}

	/** offsetChildrenVertical. */
	public final void j(int dy) {
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).offsetTopAndBottom(dy);
		}
	}

	/** addView. */
	public final void b(View child) {
		b(child, -1);
	}

	/** addView at an index. */
	public final void b(View child, int index) {
		view.addChild(child, index);
	}

	/** measureChildWithMargins, item decorations included. */
	public final void a(View child, int widthUsed, int heightUsed) {
		view.measureItem(child, widthUsed, heightUsed);
	}

	/** detachAndScrapAttachedViews. */
	public final void a(ay recycler) {
		for (int i = view.getChildCount() - 1; i >= 0; i--) {
			View child = view.getChildAt(i);
			recycler.scrap.add(((RecyclerView.LayoutParams) child.getLayoutParams()).holder);
			view.removeChild(child);
		}
	}

	/** removeAndRecycleViewAt. */
	public final void a(int index, ay recycler) {
		// The view is removed but not handed to the recycler.
		view.removeChild(view.getChildAt(index));
	}
}
