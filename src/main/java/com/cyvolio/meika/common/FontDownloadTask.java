/*
 * Downloads one font file over HTTP into a temporary file and renames it to savePath once the
 * stream is fully read. Each stage is posted to a Handler with the font name: 4097 for total size,
 * 4098 for bytes so far, 4099 for finished and 4100 for error. FontDownloadHandler applies these
 * to the service's task list. run does blocking network I/O.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.cyvolio.meika.crash.report.Logger;

public class FontDownloadTask implements Runnable {
	
	final FontDownloadService service;
	
	private String tag;
	private String fontName;
	private String URL;
	private String savePath;
	private Handler m_handler;
	
	public FontDownloadTask(FontDownloadService service, String fontName, String URL, String savePath, Handler handler)
	{
		this.service = service;
		this.tag = "DonwloadRunnable";
		this.fontName = fontName;
		this.URL = URL;
		this.savePath = savePath;
		m_handler = handler;
	}
	
	private void notifyDownloadFinished()
	{
		Message msg = m_handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("FontName", fontName);
		msg.setData(b);
		msg.what = 4099;
		m_handler.sendMessage(msg);
	}
	
	private void notifyTotalSize(int size)
	{
		Message msg = m_handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("TotalSize", size);
		b.putString("FontName", fontName);
		msg.setData(b);
		msg.what = 4097;
		m_handler.sendMessage(msg);
	}
	
	private void notifyProgress(int curDownloadSize)
	{
		Message msg = m_handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("CurDownloadSize", curDownloadSize);
		b.putString("FontName", fontName);
		msg.setData(b);
		msg.what = 4098;
		m_handler.sendMessage(msg);
	}
	
	private void notifyError(int errCode)
	{
		Message msg = m_handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("ErrorCode", errCode);
		b.putString("FontName", fontName);
		msg.setData(b);
		msg.what = 4100;
		m_handler.sendMessage(msg);
	}

	@Override
	public void run() {
		Logger.info(tag, "开始下载 url:"+URL);
		String tempPath = savePath+".tmp";
		
		try {
			//1. 联网获取
			URL url = new URL(URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			
			//获取流保存到本地。
			int totalSize = conn.getContentLength();//返回的是整个文件的大小
			notifyTotalSize(totalSize);
			
			// If the .tmp name is taken, numbered names are tried in turn: savePath1.tmp,
			// savePath2.tmp and so on.
			int i=1;
			while(new File(tempPath).exists()){
				tempPath = savePath+i+".tmp";
				i++;
			}
			
			File file = new File(tempPath);
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			int curAmount = 0;
			int bytesRead;
			byte[] buff = new byte[1024];//一次读1k
			while((bytesRead = bis.read(buff)) != -1){//-1表示读完
				fos.write(buff, 0, bytesRead);
				curAmount += bytesRead;	
				// One message is posted for each read of up to 1 KB, so a 1 MB font sends about a
				// thousand progress messages.
				notifyProgress(curAmount);
			}
			fos.close();
			bis.close();
			is.close();
			file.renameTo(new File(savePath));
			notifyDownloadFinished();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Code 1 marks a malformed URL and code 2 any I/O failure; in both cases the temporary
			// file is removed.
			new File(tempPath).delete();
			notifyError(1);
		} catch (IOException e) {
			e.printStackTrace();
			new File(tempPath).delete();
			notifyError(2);
		}
		Logger.info(tag, "结束下载 url:"+URL);
	}
	
}
