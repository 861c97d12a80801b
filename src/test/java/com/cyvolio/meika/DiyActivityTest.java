package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvolio.meika.app.MeikaApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
public class DiyActivityTest {

	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void textStickerAndFilterAreAddedAndTheCardIsSaved() throws Exception {
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xff808080, 0));
		MakeActivity make = Robolectric.buildActivity(MakeActivity.class,
				new Intent().putStringArrayListExtra("paths", paths)).setup().get();
		idleUntil(() -> make.templateView.getTemplate().isLoaded());
		make.findViewById(R.id.tab_diy).performClick();
		settle();
		Intent open = shadowOf(make).getNextStartedActivity();
		assertEquals(DiyActivity.class.getName(), open.getComponent().getClassName());

		DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, open).setup().get();
		TemplateEditor template = diy.templateView.getTemplate();
		// The layout is shown once it is fitted to the view.
		idleUntil(() -> template.isLoaded() && template.zoom > 0);

		findByText(diy.getWindow().getDecorView(), "Text").performClick();
		settle();
		assertEquals(EditTextLayerActivity.class.getName(), shadowOf(diy).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, template.textLayers.size());

		findByText(diy.getWindow().getDecorView(), "Sticker").performClick();
		Intent pick = shadowOf(diy).getNextStartedActivity();
		assertEquals(OnlineStickerActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(diy).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("path", media.addPhoto("Pictures", "s.png", 0xffff0000, 0)));
		settle();
		assertEquals(1, template.imageLayers.size());

		// A tap on the photo, above where the sticker can land, opens its filter strip.
		View canvas = diy.templateView;
		long t = android.os.SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 160, 40, 0));
		canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 160, 40, 0));
		settle();
		PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup filterList = (ViewGroup) filters.getContentView().findViewById(R.id.hlistview_filterlist);
		filterList.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		filterList.layout(0, 0, 600, 100);
		filterList.getChildAt(2).performClick();
		idleUntil(() -> MeikaApplication.getInstance().getItem(0).getRotation() != 0);
		// The photo keeps the third filter of the strip, id 25.
		assertEquals(25, MeikaApplication.getInstance().getItem(0).getRotation());

		diy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(diy.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();

		findByText(diy.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> shadowOf(diy).peekNextStartedActivity() != null);
		Intent share = shadowOf(diy).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap card = BitmapFactory.decodeFile(share.getStringExtra("path"));
		assertEquals(400, card.getWidth());
		assertEquals(600, card.getHeight());
	}
}
