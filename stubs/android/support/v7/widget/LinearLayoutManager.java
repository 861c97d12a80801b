package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's LinearLayoutManager: every item in one row or column. */
public class LinearLayoutManager extends au {

	private int orientation = 1;

	public LinearLayoutManager(Context context) {
	}

	/** setOrientation: 0 horizontal, 1 vertical. */
	public void b(int newOrientation) {
		orientation = newOrientation;
	}

	@Override
	public RecyclerView.LayoutParams a() {
		return orientation == 0 ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
				: new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void c(ay recycler, be state) {
		a(recycler);
		int offset = orientation == 0 ? r() : s();
		Rect insets = new Rect();
		// Every item is laid out here, not only those in view, unlike the support library, which
		// lays out and recycles only the visible items.
		for (int i = 0; i < state.e(); i++) {
			View child = recycler.c(i);
			b(child);
			a(child, 0, 0);
			insets.setEmpty();
			for (as decoration : view.decorations) {
				decoration.a(insets, child, view, state);
			}
			if (orientation == 0) {
				child.layout(offset + insets.left, s() + insets.top, offset + insets.left + child.getMeasuredWidth(),
						s() + insets.top + child.getMeasuredHeight());
				offset += insets.left + child.getMeasuredWidth() + insets.right;
			} else {
				child.layout(r() + insets.left, offset + insets.top, r() + insets.left + child.getMeasuredWidth(),
						offset + insets.top + child.getMeasuredHeight());
				offset += insets.top + child.getMeasuredHeight() + insets.bottom;
			}
		}
	}
}
