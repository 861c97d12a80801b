package com.cyvolio.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvolio.curve.FilterFactory;
import com.cyvolio.meika.app.MeikaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurveMapperTest {

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void mapSendsEachChannelThroughTheFiltersCurves() {
		int source = Color.rgb(128, 64, 200);
		int[][] curves = CurveMapper.curves(9);
		int mapped = CurveMapper.map(solid(source), 9).getPixel(3, 1);
		assertEquals(Color.rgb(curves[0][128], curves[1][64], curves[2][200]), mapped);
		// Warm red lifts red and lowers blue.
		assertEquals(true, Color.red(mapped) > 128 && Color.blue(mapped) < 200);
		// The original filter changes nothing; black and white turns the photo grey first.
		assertEquals(source, CurveMapper.map(solid(source), 0).getPixel(0, 0));
		int grey = CurveMapper.map(solid(source), 1).getPixel(0, 0);
		assertEquals(Color.red(grey), Color.blue(grey));
		assertNull(CurveMapper.map(null, 3));
	}

	@Test
	public void curvesChainAndPhotosResizeCropAndMirror() {
		int[] src = { 0, 2, 4 };
		CurveMapper.combine(src, new int[] { 10, 11, 12, 13, 14 });
		assertEquals(14, src[2]);

		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.setPixel(0, 0, Color.RED);
		assertEquals(Color.RED, CurveMapper.applyExtraEffect(photo).getPixel(39, 0));
		Bitmap square = CurveMapper.adjustToRatio(photo, 1f);
		assertEquals(20, square.getWidth());
		assertEquals(20, square.getHeight());
		assertNull(CurveMapper.adjustToRatio(photo, 2f));
		assertEquals(7, CurveMapper.resize(photo, 7, 3).getWidth());
		assertNull(CurveMapper.crop(photo, new android.graphics.Rect(50, 50, 60, 60)));
	}

	@Test
	public void everyFilterTypeBuildsItsFilter() {
		for (int type = 0; type <= 25; type++) {
			assertNotNull("type " + type, FilterFactory.createFilter(MeikaApplication.getInstance(), type));
		}
		assertNull(FilterFactory.createFilter(MeikaApplication.getInstance(), 26));
	}
}
