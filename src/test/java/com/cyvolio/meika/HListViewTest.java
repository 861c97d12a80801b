package com.cyvolio.meika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.meika.common.HList.HListView;
import com.cyvolio.meika.sticker.Sticker;
import com.cyvolio.meika.sticker.StickerCategory;
import com.cyvolio.meika.sticker.StickerCategoryAdapter;
import com.cyvolio.meika.view.FixedGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {

	private static void layOut(Activity activity, View view, int width, int height) {
		FrameLayout root = new FrameLayout(activity);
		root.addView(view, new FrameLayout.LayoutParams(width, height));
		activity.setContentView(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
	}

	@Test
	public void styleListShowsEveryStyleInARowWithSpacing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HListView list = new HListView(activity);
		list.setAdapter(new StyleAdapter(activity));
		list.setSpacing(10);
		layOut(activity, list, 1000, 100);

		assertEquals(StyleAdapter.styles.length, list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(StyleAdapter.styles[i].label, ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
		}
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals(first.getTop(), second.getTop());
		assertEquals(first.getRight() + 10, second.getLeft());
	}

	@Test
	public void fixedGridStacksItsItemsInOneColumn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<StickerCategory> categories = new ArrayList<StickerCategory>();
		for (int i = 0; i < 3; i++) {
			StickerCategory category = new StickerCategory();
			category.title = "category " + i;
			category.stickers = new ArrayList<Sticker>();
			categories.add(category);
		}
		RecyclerView grid = new RecyclerView(activity);
		grid.setLayoutManager(new FixedGridLayoutManager(activity));
		grid.setAdapter(new StickerCategoryAdapter(activity, categories, null));
		layOut(activity, grid, 400, 800);

		assertEquals(3, grid.getChildCount());
		for (int i = 1; i < 3; i++) {
			ViewGroup above = (ViewGroup) grid.getChildAt(i - 1);
			ViewGroup item = (ViewGroup) grid.getChildAt(i);
			assertEquals(0, item.getLeft());
			assertEquals(400, item.getWidth());
			assertEquals(above.getBottom(), item.getTop());
			assertTrue(item.getHeight() > 0);
		}
		assertEquals("category 2", ((TextView) grid.getChildAt(2).findViewById(R.id.stickerCategoryTitle)).getText().toString());
	}
}
