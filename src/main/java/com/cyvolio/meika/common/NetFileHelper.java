/*
 * Static HTTP helpers for moving files. downloadFile and saveUrlToFile stream a URL into a ".tmp"
 * file beside the target and rename it when the stream ends. postFileSync builds a
 * multipart/form-data body by hand and streams a local file after it. postFileAsync runs
 * postFileSync on an HttpPostThread and routes its messages through a ResponseHandler to an
 * UploadListener: what 4096 carries the final state and the reply, what 4097 carries a percentage.
 * Both upload and save check for cancellation between buffers.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.cyvolio.meika.crash.report.Logger;

public class NetFileHelper {
	/**
	 * Multipart boundary used in the Content-Type header and between body parts; the closing
	 * delimiter adds two dashes.
	 */
	private static String BOUNDARY = "----c9152e99a2d6487fb0bfd11adec3aa22"; // 分隔线
	private static String TAG = NetFileHelper.class.getName();

	public NetFileHelper() {

	}

	/**
	 * Returns null when the URL is malformed or any read or write throws an IOException.
	 */
	public static File downloadFile(String strUrl, String savePath,
			DownloadProgressListener listener) {
		File savefile = null;
		int byteSum = 0; // 已读取的字节数
		try {
			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			if (listener != null) {
				// Sizes are reported in whole kilobytes by integer division, so an unknown length
				// of -1 gives 0 and 1536 bytes gives 1.
				listener.onStart(conn.getContentLength() / 1024);
			}

			InputStream inStream = conn.getInputStream(); // 通过输入流获取数据
			// Data goes to savePath plus ".tmp" first, so a partly downloaded file never sits at
			// savePath itself.
			savefile = new File(savePath + ".tmp");
			FileOutputStream fs = new FileOutputStream(savefile);
			byte[] buffer = new byte[1024];
			int len = 0;
			BufferedInputStream bis = new BufferedInputStream(inStream);
			while ((len = bis.read(buffer)) != -1) {
				fs.write(buffer, 0, len);
				byteSum += len;
				if (listener != null) {
					// 回调每下载1k的处理函数
					listener.onProgress(byteSum / 1024);

				}
			}
			fs.close();
			bis.close();
			inStream.close();
			// 下载成功后，文件再重命名
			savefile.renameTo(new File(savePath));
		} catch (MalformedURLException e) {
			savefile = null;
		} catch (IOException e) {
			e.printStackTrace();
			savefile = null;
		}
		return savefile;
	}

	/**
	 * Each call builds a new cached thread pool for a single BackgroundRequestTask run, with url
	 * as its argument.
	 */
	public static void fetchInBackground(String url,RequestCallback callback) {
		new BackgroundRequestTask(callback).executeOnExecutor(Executors.newCachedThreadPool(),url);
	}

	

	
	/**
	 * 同步请求方法，请置于异步线程中执行
	 */
	public static void postFileSync(String strUrl,
			HashMap<String, String> params, String postFile, Handler handler,
			UploadListener listener) {
		// The result message always uses what 4096 and starts in STATE_INIT; later steps overwrite
		// arg1 with the outcome.
		Message msg = new Message();
		msg.what = 4096;
		msg.arg1 = UploadListener.STATE_INIT;
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		boolean isAlive = true;

		DataOutputStream ds = null;
		FileInputStream fStream = null;
		BufferedReader br = null;
		String strBody = "--" + BOUNDARY + "\r\n";

		try {
			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 5000);
			conn.setRequestMethod("POST");

			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestProperty("Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
			conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// 发送多部份文件
			
			if (params != null && params.size() > 0) {
				// Each form field becomes a part. For {uid=7} the body gains a Content-Disposition
				// line with name "uid", a blank line, 7 and the next boundary line, so strBody
				// always ends on an open boundary.
				for (Map.Entry<String, String> p : params.entrySet()) {
					strBody += "Content-Disposition: form-data; name=\""
							+ p.getKey() + "\"" + "\r\n\r\n";
					strBody += p.getValue() + "\r\n";
					strBody += "--" + BOUNDARY + "\r\n";
				}
			}
			if (listener != null) {
				// transformBody receives the body ending on a boundary line and must return it in
				// that state, because the file part header is appended directly after it.
				strBody = listener.transformBody(strBody, BOUNDARY, postFile);// 让使用者可以在Body中添加参数使用
			}

			Logger.info(TAG, "strBody=" + strBody);
			File tmpFile = new File(postFile.trim());
			String fileName = tmpFile.getName();
			strBody += "Content-Disposition: form-data;name=\"file\"; filename=\""
					+ fileName + "\"" + "\r\n";
			strBody += "Content-Type: application/octet-stream\r\n\r\n";
			ds = new DataOutputStream(conn.getOutputStream());
			ds.write(strBody.getBytes("UTF-8"));

			// A cancel before the file is opened reports STATE_CANCELLED and skips both the file
			// upload and the reply.
			if (listener != null && listener.isCancelled()) {
				msg.arg1 = UploadListener.STATE_CANCELLED;
				isAlive = false;
			}

			if (isAlive) {
				int bytesRead = 0;
				byte[] buffer = new byte[4096];
				fStream = new FileInputStream(postFile);
				int lengthOfFile = fStream.available();
				int progressWrite = 0;
				int percent = 0;
				while ((bytesRead = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, bytesRead);
					progressWrite += bytesRead;
					// 关闭掉正在进行中的任务
					if (listener != null && listener.isCancelled()) {
						fStream.close();
						fStream = null;
						isAlive = false;
						msg.arg1 = UploadListener.STATE_CANCELLED;
						break;
					} else {
						Message progressMsg = new Message();
						progressMsg.what = 4097;
						// Example: 8192 bytes written of 16384 gives 50. One progress message with
						// what 4097 is posted for each 4096-byte buffer, and the length taken from
						// available() is the 100 percent mark.
						percent = (int) (((float) progressWrite / (float) lengthOfFile) * 100);
						progressMsg.arg1 = percent;
						handler.sendMessage(progressMsg);
					}
				}
			}
			if (isAlive) {
				// 多部分名称结束，后面多两个-
				ds.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
				ds.flush();
				Logger.info(TAG, "数据写完了，该读数据了");
				// 读取服务器反馈数据
				String line = null;
				// A 200 status counts as success and its body is read. Any other code reads the
				// error stream, or an empty stream if there is none, and reports
				// STATE_SERVER_ERROR.
				if (conn.getResponseCode() == 200) {
					br = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					msg.arg1 = UploadListener.STATE_SUCCESS;
				} else {
					InputStream es = conn.getErrorStream();
					br = new BufferedReader(new InputStreamReader(
							es != null ? es : new ByteArrayInputStream(new byte[0])));
					msg.arg1 = UploadListener.STATE_SERVER_ERROR;
				}
	
				// Lines are joined without separators, so the reply's line breaks are lost.
				StringBuilder sb = new StringBuilder();
				// 如果最后一个空格读取后，返回的是null
				for (line = br.readLine(); line != null; line = br.readLine()) {
					sb.append(line);
				}
				bundle.putString("respond", sb.toString());
				Logger.info(TAG, "数据也读完了");
			}

		} catch (MalformedURLException e) {
			// Exceptions are mapped to STATE_URL_ERROR or STATE_IO_ERROR, and the message is still
			// sent from finally.
			msg.arg1 = UploadListener.STATE_URL_ERROR;
			e.printStackTrace();
		} catch (IOException e) {
			msg.arg1 = UploadListener.STATE_IO_ERROR;
			e.printStackTrace();
		} finally {
			// The final message is sent here even when closing a stream throws, so with a handler
			// the listener gets one result per upload.
			try {
				if (ds != null) {
					ds.close();
				}
				if (fStream != null) {
					fStream.close();
				}
				if (br != null) {
					br.close();
				}
				if (handler != null) {
					handler.sendMessage(msg);
				}

			} catch (IOException e) {
				e.printStackTrace();
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 异步请求（含上传进度），结果通过Handler回调给listener
	 */
	public static void postFileAsync(String strUrl,
			HashMap<String, String> params, String postFile,
			UploadListener listener) {
		// The ResponseHandler is built on the calling thread, so its callbacks run on that
		// thread's Looper, which must already exist.
		ResponseHandler handler = new ResponseHandler(listener, strUrl);
		HttpPostThread postRun = new HttpPostThread(strUrl, params, postFile,
				handler, listener);
		postRun.start();
	}

	/**
	 * 将URL内容下载保存到文件
	 * 
	 * @param savePath
	 *            最终文件存储地址
	 */
	public static boolean saveUrlToFile(String url, String savePath,
			ProgressCallback listener) {
		// Returns true only when status 200 was received and the response was read to the end of
		// the stream; cancellation, any other status and any exception give false.
		boolean rtnFlag = false;
		HttpGet request = new HttpGet(url);
		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				File targetFile = new File(savePath);
				File targetDir = targetFile.getParentFile();
				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}

				bin = new BufferedInputStream(in);// 转化为有缓冲的输入流

				File tmpFile = new File(savePath + ".tmp");// 进行下载的临时文件
				bout = new BufferedOutputStream(new FileOutputStream(tmpFile));

				int length = -1;
				long progressWrite = 0L;
				byte[] buffer = new byte[4096];// 缓冲
				while ((length = bin.read(buffer)) != -1) {
					// Cancel is checked before each buffer is written. The temporary file is
					// deleted and length is not -1, so the success branch below is skipped.
					if (listener != null && listener.isCancelled()) {
						tmpFile.delete();// 删除临时文件
						break;
					}
					bout.write(buffer, 0, length);
					progressWrite += length;
					if (listener != null) {
						// Only the byte count is passed; the percent argument is always 0.
						listener.onProgress(progressWrite, 0);
					}
				}
				// 仅在完整读取后才算下载成功
				if (length == -1) {
					bout.flush();
					rtnFlag = true;

					tmpFile.renameTo(new File(savePath));// 下载完成后再重命名
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭流
				if (bout != null)
					bout.close();
				if (bin != null)
					bin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rtnFlag;
	}

}
