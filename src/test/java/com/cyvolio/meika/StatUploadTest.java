package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.common.StatManager;
import com.cyvolio.meika.core.share.TemplateStatReporter;
import com.cyvolio.server.ReplacementServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Template stats: one that can't be posted is kept, and sent with the next one at the next start. */
@RunWith(RobolectricTestRunner.class)
public class StatUploadTest {

	private static int templatePosts() {
		int count = 0;
		// Iterates over a copy, so upload threads adding posts can't disturb the loop.
		for (String[] post : ReplacementServer.posts.toArray(new String[0][])) {
			count += post[0].equals("stat.example/stat/template") ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aStatThatFailsIsKeptAndSentAtTheNextStart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the server down the post fails, and the stat is written to stateMap.
		ReplacementServer.stop();
		File kept = new File(PathConfig.getDataPath(), "stateMap");
		TemplateStatReporter.getInstance().reportTemplate("h2");
		idleUntil(kept::exists);
		assertTrue("the failed stat is kept", kept.exists());

		// The next start is a new process: a new upload thread loads what was kept.
		ReplacementServer.start(new File("."));
		// Counted after the restart, so posts from earlier tests are left out.
		int before = templatePosts();
		// Cleared so the next report makes a new StatManager, whose upload thread loads the kept
		// file.
		java.lang.reflect.Field instance = StatManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		TemplateStatReporter.getInstance().reportTemplate("v2");
		// Two posts: the kept h2 and the new v2.
		idleUntil(() -> templatePosts() == before + 2);
		assertEquals(before + 2, templatePosts());
	}
}
