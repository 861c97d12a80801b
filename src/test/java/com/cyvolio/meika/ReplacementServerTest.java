package com.cyvolio.meika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.server.ReplacementServer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplacementServerTest {

	@Test
	public void templateListRequestListsThePackagesOfTheDataFolder() throws Exception {
		ReplacementServer.start(new File("."));
		TemplateListRequest request = new TemplateListRequest(null, 1, 2);
		JSONObject[] response = new JSONObject[1];
		NetFileHelper.fetchInBackground(request.getUrl(), (code, url, json) -> response[0] = json);
		long end = System.currentTimeMillis() + 10000;
		while (response[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(response[0]);

		@SuppressWarnings("unchecked")
		ArrayList<TemplateInfo> templates = (ArrayList<TemplateInfo>) request.parseData(response[0]);
		File zip = new File("stubs/server-data/templates/1/2/1-Classic/7.zip");
		assertEquals(1, templates.size());
		assertEquals(7, templates.get(0).templateId);
		assertEquals(1, templates.get(0).categoryId);
		assertEquals(zip.length(), templates.get(0).fileSize);

		File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "7.zip");
		assertNotNull(NetFileHelper.downloadFile(templates.get(0).fileUrl, copy.getPath(), null));
		assertEquals(zip.length(), copy.length());
	}
}
