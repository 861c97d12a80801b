/*
 * Builds a zip holding a directory entry, a config file and an entry whose name starts with "../",
 * then unpacks it with FodderDataContainer.unZip. The config must land under the target folder,
 * and the "../" entry must not be written in the folder above it. A zip path that does not exist
 * must make unZip return false.
 */
package com.cyvolio.meika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FodderDataContainerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void materialZipIsUnpackedIntoItsFolderAndNothingEscapesIt() throws Exception {
		File zip = folder.newFile("material.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// An entry ending in "/" stands for a directory and carries no data.
		out.putNextEntry(new ZipEntry("tmpl/"));
		out.putNextEntry(new ZipEntry("tmpl/config.xml"));
		out.write("<Template/>".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("../escaped.txt"));
		out.write("no".getBytes("UTF-8"));
		out.close();
		File dir = new File(folder.getRoot(), "unpacked");

		assertTrue(FodderDataContainer.unZip(zip.getPath(), dir.getPath()));

		assertEquals("<Template/>", new String(Files.readAllBytes(new File(dir, "tmpl/config.xml").toPath()), "UTF-8"));
		// With "../" resolved against the unpacked folder, the file would have landed here in the
		// temporary root.
		assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
		assertFalse(FodderDataContainer.unZip(new File(folder.getRoot(), "missing.zip").getPath(), dir.getPath()));
	}
}
