/*
 * Fetches the activity list over HTTP and passes banner lists to a BannerLoaderThread, with a
 * shared instance offered through getInstance. refreshBanners gives each list to the loader thread
 * if it has not finished, and otherwise creates and starts a new one. throttledRefresh starts a
 * new ActListLoader at most once per minute, using the time kept in lastRequestTime.
 * fetchActivityList returns the response body, or null.
 */
package com.cyvolio.meika.common;

import android.net.http.AndroidHttpClient;

import com.cyvolio.meika.core.mapping.ActListMapping.BannerItem;
import com.cyvolio.meika.crash.report.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Loads the activity list and queues its banners on a loader thread.
 */
public class ActListHelper {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static ActListHelper instance;
	
	private BannerLoaderThread syncThread;
	
	
	/**
	 * Wall-clock milliseconds of the last load started by throttledRefresh; zero means none has
	 * started yet.
	 */
	private long lastRequestTime;

	public static ActListHelper getInstance() {
		if (instance == null) {
			instance = new ActListHelper();
		}
		return instance;
	}
	
	
	
	/**
	 * Queues the banner list on the loader thread, starting a new one when none is running.
	 */
	synchronized void refreshBanners(List<BannerItem> data) {

		Logger.debug("ActListHelp", "addState(String url,StateBaseParam data)");

		// A null or empty list returns before any thread is touched, so no loader is created.
		if (data == null || data.size() == 0) {
			return;
		}

		// Seconds since the epoch, so the comparisons below treat item.start and item.end as
		// seconds.
		long now = System.currentTimeMillis()/1000;
		
		List<BannerItem> newList = new ArrayList<BannerItem>();
		
		Iterator<BannerItem> it = data.iterator();
		
		while(it.hasNext()) {
			
			BannerItem item = it.next();
			
			if(item==null || item.imgs==null || item.imgs.size()==0) {
				continue;
			}
			
			int length = newList.size();
			
			// Running items go to the front and expired ones to the back. Any other item goes to
			// the front when the list is empty or its head has expired, and to index 1 behind the
			// head otherwise. Example: not-yet-started A goes to 0, running B then takes 0, and
			// not-yet-started C lands at 1, between B and A. A now equal to start or end counts as
			// neither running nor expired.
			if(now>item.start && now < item.end) {
				
				newList.add(0, item);
				
			}
			else if(now>item.end) {
				newList.add(length, item);
				
			}
			else if((length>0 && now>newList.get(0).end) || length==0) {
				newList.add(0, item);
				
			}
			else {
				newList.add(1, item);
				
			}
			
		}
		
		// A loader that has not finished takes the list; otherwise a new one receives the list
		// before start() is called.
		if(syncThread!=null && !syncThread.isFinished()) {
			syncThread.queueBanners(data);
		}
		else {
			syncThread = new BannerLoaderThread(this);
			syncThread.queueBanners(data);
			syncThread.start();
		}

	}

	/**
	 * load meika activity list
	 */
	final String fetchActivityList() {

		Logger.debug("ActListHelp", "拉取活动列表 requestState()");

		AndroidHttpClient httpClient = null;
		String mbRet = null;

		try {

			httpClient = AndroidHttpClient.newInstance("sample-client");

			// request the activity list from server
			HttpGet httpRequest = new HttpGet("http://app.example/activity/list");

			// receive response data
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			// Any status other than 200, or a response without an entity, leaves mbRet null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					InputStream in = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));

					StringBuilder sb = new StringBuilder();
					String str;
					// readLine drops line terminators, so the lines are joined with no separators.
					while ((str = reader.readLine()) != null) {
						sb.append(str);
					}

					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error("ActListHelp", "requestState()");
					}
					mbRet = sb.toString();
					return mbRet;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("ActListHelp", "requestState()");
		} finally {
			if(httpClient != null) {
				httpClient.close();
			}
		}

		return mbRet;

	}

	BannerListener listener;
	
	public void setListener(BannerListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Starts a new load of the activity list, at most once per minute.
	 */
	public void throttledRefresh() {
		
		long now = System.currentTimeMillis();
		
		// The first call only records the time; later calls within 60,000 ms return without
		// loading. Example: with the last load at 100,000 ms, a call at 130,000 returns, and one
		// at 160,000 loads and stores 160,000.
		if(lastRequestTime==0) {
			lastRequestTime = now;
		}
		else {
			
			long diff = now-lastRequestTime;
			
			if(diff<60*1000) {
				return;
			}
			
			lastRequestTime = now;
			
		}
		
		new ActListLoader(this).start();
		
	}
	
}
