/*
 * Downloads one URL to a temporary file beside filePath, then renames it to filePath, reporting
 * each stage as a Message to the given Handler. Each message carries id and type in a Bundle, with
 * code 4097 for the total size, 4098 for the running byte count, 4099 for success and 4100 with an
 * ErrorCode for failure; DownloadHandler reads them. run() does blocking network and file work, so
 * it belongs on a worker thread.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvolio.meika.crash.report.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadRunnable implements Runnable {
	
	final DownloadService service;
	
	private String logTag ;
	private String url;// 地址
	private String id; // 资源id
	private String filePath; // 保存路径
	private int taskType; // 任务所在列表  0为下载列表  否则为等待列表
	
	private Handler handler;

	public DownloadRunnable(DownloadService service, int taskType, String id ,String url , String filePath, Handler handler) {
		
		this.service = service;
		
		logTag = "DonwloadRunnable";
		this.taskType = taskType;
		this.id = id;
		this.url = url;
		this.filePath = filePath;
		this.handler = handler;
	}
	
	private void sendFinished() {
		Message m = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("id", id);// 需要将id传过去
		b.putInt("type", taskType);
		m.setData(b);
		m.what = 4099; // 任务成功结束
		handler.sendMessage(m);
	}
	
	private void sendTotalSize(int total) {
		Message m = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("TotalSize", total);
		b.putString("id", id);// 需要将id传过去
		b.putInt("type", taskType);
		m.setData(b);
		m.what = 4097; // 任务开始
		handler.sendMessage(m);
	}
	
	private void sendProgress(int current) {
		Message m = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("CurDownloadSize", current);
		b.putString("id", id);// 需要将id传过去
		b.putInt("type", taskType);
		m.setData(b);
		m.what = 4098; // 实时下载进度
		handler.sendMessage(m);
	}
	
	private void sendError(int error) {
		Message m = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("ErrorCode", error);
		b.putString("id", id);// 需要将id传过去
		b.putInt("type", taskType);
		m.setData(b);
		m.what = 4100; // 任务错误
		handler.sendMessage(m);
	}

	@Override
	public void run() {
		
		Logger.info(logTag, "开始下载 url:" + url);
		
		String savePath = filePath + ".tmp";
		
		try {
			
			URL fileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setConnectTimeout(5 * 1000);

			// getContentLength connects and returns -1 when the server sends no length; that value
			// is passed on unchanged.
			int length = conn.getContentLength();

			// 根据响应获取文件大小
			sendTotalSize(length);
			
			int count = 1;
			
			// An existing temp file is kept, and names are tried in the order filePath.tmp,
			// filePath1.tmp, filePath2.tmp and so on. Example: for x.png with x.png.tmp present,
			// the data goes to x.png1.tmp.
			while (new File(savePath).exists()) {

				savePath = filePath + count + ".tmp";
				count++;

			}
			
			File file = new File(savePath);
			
			FileOutputStream fos = new FileOutputStream(file);
			InputStream inStream = conn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(inStream);
			byte[] buffer = new byte[1024];
			int len = 0;
			int current = 0;
			
			while ((len = bis.read(buffer)) != -1) {
				
				fos.write(buffer, 0, len);
				
				current += len;
				
				// One progress message is sent per read of up to 1,024 bytes.
				sendProgress(current);
				
			}

			fos.close();
			bis.close();
			inStream.close();
			
			file.renameTo(new File(filePath));
			
			sendFinished();
			
		} catch (MalformedURLException e) {
			// MalformedURLException extends IOException, so it must be caught first to report code
			// 1.
			e.printStackTrace();// 资源路径错误
			new File(savePath).delete();
			sendError(1);
		} catch (IOException e) {
			e.printStackTrace();// 下载失败
			new File(savePath).delete();
			sendError(2);
		}
		
		Logger.info(logTag, "结束下载 url:" + url);
		
	}
	
}
