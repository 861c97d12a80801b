package com.cyvolio.meika.core.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvolio.meika.PhotoSavePathActivity;
import com.cyvolio.meika.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sharing a saved picture through the share controllers, with the SDK stand-ins playing the clients. */
@RunWith(RobolectricTestRunner.class)
public class ShareControllersTest {

	private static String savedPicture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void weiboShareReachesTheClientAndItsAnswerIsReported() throws Exception {
		r.installed = true;
		List<Object[]> results = new ArrayList<Object[]>();
		SinaWeiboShareController controller = SinaWeiboShareController.getInstance();
		controller.addListener((type, result, error) -> results.add(new Object[] { type, result, error }));
		ActivityController<PhotoSavePathActivity> host = Robolectric.buildActivity(PhotoSavePathActivity.class).setup();
		controller.handleResponse(host.get(), null);

		controller.shareImage(host.get(), savedPicture(), null);

		l request = (l) r.requests.get(r.requests.size() - 1);
		assertEquals("#美卡#", request.b.a.g);
		assertEquals(30, request.b.b.image.getWidth());
		// The client answers by starting the sharing screen again.
		Intent answer = shadowOf(host.get()).getNextStartedActivity();
		host.newIntent(answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new Object[] { 6, "success", null }, results.get(results.size() - 1));
	}

	@Test
	public void weChatShareReachesTheClientAndTheEntryScreenHandlesItsAnswer() throws Exception {
		n.installed = true;
		com.umeng.a.f.events.clear();
		PhotoSavePathActivity host = Robolectric.buildActivity(PhotoSavePathActivity.class).setup().get();

		WeixinShareController.getInstance().shareImage(host, false, savedPicture(), null);

		SendMessageToWX.Req request = (SendMessageToWX.Req) n.requests.get(n.requests.size() - 1);
		assertEquals(0, request.scene);
		assertTrue(((WXImageObject) request.message.mediaObject).imagePath.endsWith("card.png"));
		assertNotNull(request.message.thumbData);
		HashMap<String, String> source = new HashMap<String, String>();
		source.put("source", PhotoSavePathActivity.class.getName());
		assertArrayEquals(new Object[] { "id_share_weixin", source }, com.umeng.a.f.events.get(com.umeng.a.f.events.size() - 1));

		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertTrue(entry.isFinishing());
	}
}
