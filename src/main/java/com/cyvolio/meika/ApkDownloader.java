/*
 * Streams an HTTP resource into a file named updata.apk in the given directory, reporting bytes
 * written to a progress dialog. It returns that file, or null when the URL is malformed or any I/O
 * step throws.
 */
package com.cyvolio.meika;

import android.app.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloader {
	// 下载 path下载文件地址
	public static File downloadFile(String path, String dirpath,
			ProgressDialog progressDialog) {
		File file = null;
		try {
			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(5000);
			// The dialog's maximum is the server-reported length, which is -1 when the server
			// sends none.
			progressDialog.setMax(connection.getContentLength());
			InputStream is = connection.getInputStream();
			file = new File(dirpath, "updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// The count is cumulative, so three full reads show 3072 on the dialog.
				total += len;
				// 获取当前下载量
				progressDialog.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
		} catch (MalformedURLException e) {
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
}
