/*
 * Exercises ShareActivity's share targets under Robolectric by tapping grid positions 0, 1, 2 or
 * 4. Most tests write a small PNG card to the cache and start the screen with its path. Each then
 * taps a target and inspects what was recorded: the newest entries in the request, upload and
 * event lists, the activities started, the latest toast, or the posts that ReplacementServer
 * logged. The before-each step clears WeixinShareController's static instance, so no controller is
 * carried over from an earlier test.
 */
package com.cyvolio.meika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.meika.core.share.WeixinShareController;
import com.cyvolio.meika.core.share.ShareHelper;
import com.cyvolio.meika.wxapi.WXEntryActivity;
import com.cyvolio.server.ReplacementServer;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sharing a saved card from the share screen, with the SDK stand-ins playing the clients. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * Writes a 30 by 20 PNG of one colour into the app cache as card.png, overwriting any earlier
	 * one, and returns its path. The 30-pixel width is what later asserts use to recognise this
	 * card in sent requests and uploads.
	 */
	private static String savedCard() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Starts the share screen on a saved card and taps the share target at position. */
	private static ActivityController<ShareActivity> shareTo(int position) throws Exception {
		// The card path goes in the path extra; setup() runs create, start and resume so that the
		// grid exists before the tap.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", savedCard());
		ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, intent).setup();
		AdapterView<?> targets = (AdapterView<?>) share.get().findViewById(R.id.share_select_grid_view);
		// getView builds the item view for the position, and performItemClick passes that position
		// as both position and id, as a tap on that cell would.
		targets.performItemClick(targets.getAdapter().getView(position, null, targets), position, position);
		return share;
	}

	/**
	 * Depth-first search for the first Button whose label equals text. It returns null when none
	 * matches, and the caller's performClick then throws a NullPointerException.
	 */
	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		// The loop condition also tests instanceof, so a View that is neither a matching Button
		// nor a ViewGroup runs no iterations and gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = findButton(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Each test is a fresh process: the WeChat controller binds the API to the running application. */
	@Before
	public void freshProcess() throws Exception {
		// Setting the private static field to null through reflection makes the next share create
		// a new controller.
		java.lang.reflect.Field instance = WeixinShareController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void weiboClientGetsTheCardAndItsAnswerIsReported() throws Exception {
		r.installed = true;
		ActivityController<ShareActivity> share = shareTo(2);

		// Only the newest entry of r.requests is checked, so entries left by earlier tests in the
		// same list don't matter. Its text must be the literal tag, and its image width must be
		// 30, the width of savedCard's bitmap.
		l request = (l) r.requests.get(r.requests.size() - 1);
		assertEquals("#美卡#", request.b.a.g);
		assertEquals(30, request.b.b.image.getWidth());
		// The client answers by starting the sharing screen again.
		share.newIntent(shadowOf(share.get()).getNextStartedActivity());
		// Idling the main looper runs the handling of the delivered intent, after which the latest
		// toast can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheWeiboClientTheTextIsCountedAndPostedWithTheCard() throws Exception {
		// With the flag false, the tap at position 2 starts WeiboShareActivity, and the test
		// follows that Intent.
		r.installed = false;
		ActivityController<ShareActivity> share = shareTo(2);
		Intent compose = shadowOf(share.get()).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), compose.getComponent().getClassName());

		WeiboShareActivity weibo = Robolectric.buildActivity(WeiboShareActivity.class, compose).setup().get();
		weibo.contentEdit.setText("生日快乐");
		// The counter shows typed length over 140; the four characters typed give 4/140.
		assertEquals("4/140", ((TextView) weibo.findViewById(R.id.words_count)).getText().toString());
		// The send button is found by its label, since the test has no id for it.
		findButton(weibo.getWindow().getDecorView(), "分享").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The newest upload is an array holding the posted text at index 0 and the bitmap at index
		// 1; the width of 30 ties it to this card.
		Object[] upload = com.sina.weibo.sdk.c.b.uploads.get(com.sina.weibo.sdk.c.b.uploads.size() - 1);
		assertEquals("生日快乐", upload[0]);
		assertEquals(30, ((Bitmap) upload[1]).getWidth());
		assertTrue("a sent post closes the screen", weibo.isFinishing());
	}

	@Test
	public void weChatGetsTheCardAndTheEntryScreenHandlesItsAnswer() throws Exception {
		n.installed = true;
		com.umeng.a.f.events.clear();
		// The event list was cleared just before, so the last event checked below comes from this
		// tap.
		shareTo(1);

		SendMessageToWX.Req request = (SendMessageToWX.Req) n.requests.get(n.requests.size() - 1);
		// Scene 0 is expected here, against scene 1 in the moving-card test.
		assertEquals(0, request.scene);
		assertTrue(((WXImageObject) request.message.mediaObject).imagePath.endsWith("card.png"));
		assertNotNull(request.message.thumbData);
		HashMap<String, String> source = new HashMap<String, String>();
		source.put("source", ShareActivity.class.getName());
		// The event is an array of its id and a map naming the source activity; assertArrayEquals
		// compares the map with equals.
		assertArrayEquals(new Object[] { "id_share_weixin", source }, com.umeng.a.f.events.get(com.umeng.a.f.events.size() - 1));

		// The answer is started from the application rather than the activity, so it is read from
		// the application's shadow.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// An answer without an error code finishes the entry screen during setup.
		assertTrue(entry.isFinishing());
		// A refusal shows the code's message.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(answer).putExtra(n.ERROR_CODE, -4)).setup();
		// The same answer with the error code extra set to -4 must leave this message as the
		// latest toast.
		assertEquals("授权失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMovingCardIsUploadedAndWeChatMomentsGetItsLink() throws Exception {
		ReplacementServer.start(new File("."));
		n.installed = true;
		File moving = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.gif");
		// The moving file starts with a GIF89a header; the upload name checked below is this
		// file's name plus .zip.
		Files.write(moving.toPath(), "GIF89a moving card".getBytes("UTF-8"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", savedCard())
				.putExtra("dynamicFilePath", moving.getPath());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		AdapterView<?> targets = (AdapterView<?>) share.findViewById(R.id.share_select_grid_view);
		// Requests are counted before the tap, and the wait ends only once a new one appears,
		// since the send follows the upload.
		int sent = n.requests.size();
		targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
		Screens.idleUntil(() -> n.requests.size() > sent);

		String[] post = ReplacementServer.posts.get(ReplacementServer.posts.size() - 1);
		// The newest server post must be the composite upload, and its body must name the file
		// card.gif.zip.
		assertEquals("api.example/sticker/upload-composite", post[0]);
		assertTrue(post[1].contains("filename=\"card.gif.zip\""));
		SendMessageToWX.Req request = (SendMessageToWX.Req) n.requests.get(n.requests.size() - 1);
		assertEquals(1, request.scene);
		assertEquals("http://api.example/shared/" + ReplacementServer.posts.size() + "/card.gif.zip",
				((WXWebpageObject) request.message.mediaObject).webpageUrl);
	}

	@Test
	public void qzonePostsTheTypedTextWithTheCardOrSharesTheLink() throws Exception {
		ReplacementServer.start(new File("."));
		// shareLink with a null link is the album case, and the queued Intent is built into the
		// Qzone screen.
		ShareActivity share = shareTo(0).get();
		ShareHelper.getInstance().shareLink(share, savedCard(), null);
		Share2QzoneActivity qzone = Robolectric.buildActivity(Share2QzoneActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
		// A card posted to an album offers the album choice; a shared link has none to make.
		assertTrue(qzone.findViewById(R.id.template_select_button).isShown());
		((TextView) qzone.findViewById(R.id.content_edit)).setText("新年快乐");
		// The upload completes later, so the test waits until the screen finishes itself.
		qzone.findViewById(R.id.upload_button).performClick();
		Screens.idleUntil(qzone::isFinishing);
		assertTrue("a sent post closes the screen", qzone.isFinishing());
		// The newest post must be the album upload, and its body must carry the typed text and the
		// token prefix.
		String[] post = ReplacementServer.posts.get(ReplacementServer.posts.size() - 1);
		assertEquals("graph.qq.com/photo/upload_pic", post[0]);
		assertTrue(post[1].contains("新年快乐"));
		assertTrue(post[1].contains("stand-in-qq-token-"));

		// Passing a link makes the Qzone screen share that link instead of uploading the card.
		ShareHelper.getInstance().shareLink(share, savedCard(), "http://api.example/shared/1/card.gif.zip");
		Share2QzoneActivity link = Robolectric.buildActivity(Share2QzoneActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
		assertFalse(link.findViewById(R.id.template_select_button).isShown());
		link.findViewById(R.id.upload_button).performClick();
		Screens.idleUntil(link::isFinishing);
		// This case is checked through the newest entry of qzoneShares, whose targetUrl must be
		// the given link.
		assertEquals("http://api.example/shared/1/card.gif.zip", com.tencent.tauth.c.qzoneShares.get(com.tencent.tauth.c.qzoneShares.size() - 1).getString("targetUrl"));
		assertTrue(link.isFinishing());
	}

	@Test
	public void moreHandsTheCardToTheSystemShare() throws Exception {
		// Position 4 wraps an ACTION_SEND in a system chooser. The SEND Intent sits inside it as
		// EXTRA_INTENT, and its stream URI ends with the card's file name.
		ShareActivity share = shareTo(4).get();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("card.png"));
	}
}
