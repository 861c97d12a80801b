package com.cyvolio.meika.crash.report;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for the crash logs, the stats cache and uploads: reading, writing, digesting,
 * zipping, sending a log and dropping a cache folder.
 */
public class CrashUploader {

	private static final String LOG_URL = "http://stat.example/stat/log";

	/** Sends a log file to the stats host; true when the host answers 200. */
	public static boolean upload(File logFile) {
		// A null path or a folder is refused before any connection is made.
		if (logFile == null || !logFile.isFile()) {
			return false;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(LOG_URL).openConnection();
			// Only the connect step is limited, to 5 s; no read timeout is set.
			conn.setConnectTimeout(5 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			copy(new FileInputStream(logFile), out);
			out.close();
			// getResponseCode completes the request and waits for the reply. Any other status,
			// even another 2xx, counts as failure.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Drops the cached files under a folder, as the banner loader does once no banner is left. */
	public static void upload(String path) {
		// A null path, a missing folder or a plain file lists as null and leaves nothing to do.
		File[] files = path == null ? null : new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Sub-folders are emptied first, since File.delete removes only an empty
					// folder. The folder at path itself is kept.
					upload(file.getPath());
				}
				file.delete();
			}
		}
	}

	/** The whole file as UTF-8 text, or null when it can't be read. */
	public static String readFile(File file) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new FileInputStream(file), out);
			return new String(out.toByteArray(), Charset.forName("UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes the text as UTF-8, replacing the file or appending to it. */
	public static boolean writeFile(String content, String path, boolean append) {
		try {
			new File(path).getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(path, append);
			out.write(content.getBytes(Charset.forName("UTF-8")));
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The MD5 of the file's bytes in lower-case hex, or null when it can't be read. */
	public static String computeDigest(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			// %032x keeps the leading zeros that BigInteger drops, so the result is always 32
			// characters. Signum 1 keeps the value non-negative.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			return null;
		}
	}

	/** Zips one file under its own name into zipPath; the source is deleted afterwards when asked. */
	public static boolean zipFile(String srcPath, String zipPath, boolean deleteSource) {
		File src = new File(srcPath);
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
			out.putNextEntry(new ZipEntry(src.getName()));
			copy(new FileInputStream(src), out);
			out.closeEntry();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// False when the zip was written but the source could not be deleted.
		return !deleteSource || src.delete();
	}

	/**
	 * Closes only the input: zipFile still needs its output open for closeEntry, and callers close
	 * their own output.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
