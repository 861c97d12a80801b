package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's GridLayoutManager: rows of spans, each item as wide as its span size says. */
public class GridLayoutManager extends LinearLayoutManager {

	public abstract static class SpanSizeLookup {

		public abstract int getSpanSize(int position);
	}

	private final int spanCount;

	private SpanSizeLookup spanSizeLookup;

	public GridLayoutManager(Context context, int spanCount) {
		super(context);
		this.spanCount = spanCount;
	}

	public void setSpanSizeLookup(SpanSizeLookup lookup) {
		spanSizeLookup = lookup;
	}

	/** getSpanCount. */
	public int b() {
		return spanCount;
	}

	@Override
	public RecyclerView.LayoutParams a() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void c(ay recycler, be state) {
		a(recycler);
		int spanWidth = (p() - r() - t()) / spanCount;
		int span = 0;
		int top = s();
		int rowHeight = 0;
		for (int i = 0; i < state.e(); i++) {
			// A span size larger than the span count is cut down to the span count in this stub,
			// whereas the support library's GridLayoutManager throws an exception.
			int size = spanSizeLookup == null ? 1 : Math.min(spanCount, spanSizeLookup.getSpanSize(i));
			if (span + size > spanCount) {
				top += rowHeight;
				span = 0;
				rowHeight = 0;
			}
			View child = recycler.c(i);
			child.getLayoutParams().width = spanWidth * size;
			b(child);
			a(child, 0, 0);
			int left = r() + span * spanWidth;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			span += size;
		}
	}
}
