/*
 * Sets up process-wide services at startup and reacts to each activity launch. MeikaApplication
 * calls init once, which applies the debug flag, installs crash handling, configures the image
 * loader, registers push and caches the channel. BaseActivity calls handleLaunch from every
 * onCreate, and only launcher intents trigger analytics, crash-log reporting and the signature
 * check, each check running on its own thread. The channel string is shared static state, filled
 * by init or lazily by isTargetChannel.
 */
package com.cyvolio.meika.app;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.a.f;
import com.cyvolio.meika.common.AnalyticsManager;
import com.cyvolio.meika.common.PushManager;
import com.cyvolio.meika.crash.report.CrashHandler;
import com.cyvolio.meika.crash.report.DeviceInfo;

import java.io.File;
import java.util.Set;

public class AppInitializer {
	private static String channel;
	/**
	 * 初始化应用,包括调试开关、错误拦截、图片加载、推送等
	 */
	public static void init() {
		initDebugMode();
		f.a(false);
		CrashHandler.install(MeikaApplication.getInstance());// 安装错误拦截
		initImageLoader();
		// 创建push推送
		PushManager.getInstance().register();
		channel = DeviceInfo.getMetaData2(MeikaApplication.getInstance(), "UMENG_CHANNEL");
	}

	public static void handleLaunch(Activity activity) {
		if (activity != null) {
			// 激活主动推送
			PushManager.getInstance().enablePush();
			// isLauncherIntent also starts the crash-log reporting thread when it returns true, so
			// each activity created from a launcher intent starts that thread once.
			if (isLauncherIntent(activity.getIntent())) {
				AnalyticsManager.initAnalytics(activity);
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).markLaunchHandled();
				}
				// 调试及盗版检查
				DebugCheckThread checkThread = new DebugCheckThread(activity);
				checkThread.start();
			}
		}
	}

	private static boolean isLauncherIntent(Intent intent) {
		if (intent != null) {
			Set<String> cs = intent.getCategories();
			if (cs != null && cs.contains(Intent.CATEGORY_LAUNCHER)) {
				// 启动统计
				startAnalyticsThread();
				return true;
			}
		}
		return false;
	}
	public static boolean isTargetChannel(){
		// Falls back to reading the meta-data here if init has not stored it yet; a missing value
		// stays null, and the method then returns false.
		if (channel==null)
			channel= DeviceInfo.getMetaData2(MeikaApplication.getInstance(), "UMENG_CHANNEL");
		return "1019".equals(channel);
	}
	/**
	 * 启动线程上报崩溃日志
	 */
	private static void startAnalyticsThread() {
		AnalyticsInitThread analyticsThread = new AnalyticsInitThread();
		analyticsThread.start();
	}

	/**
	 * 初始化调试模式开关
	 */
	private static void initDebugMode() {
		// Writes the current flag back through setDebugMode so that the Logger's enabled state
		// matches it; the thread started next may later switch debug mode on.
		PathConfig.setDebugMode(PathConfig.isDebugMode());
		DebugModeThread debugModeThread = new DebugModeThread();
		debugModeThread.start();
	}

	private static void initImageLoader() {
		// Three loader threads at priority 3 take the newest requests first, keep one in-memory
		// size per image, use MD5 file names and a 100 MB disk limit, and use an LRU memory cache
		// of a tenth of the maximum heap; for example, a 256 MB heap gives about 25 MB.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				MeikaApplication.getInstance())
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 10)))
				.threadPriority(3).tasksProcessingOrder(QueueProcessingType.LIFO);
		// Without a storage root the path is null, and no custom disk cache directory is set.
		if (PathConfig.getImagePath() != null) {
			config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(PathConfig.getImagePath())));
		}
		if (PathConfig.isDebugMode()) {
			config.writeDebugLogs();
		}
		// A failed init is only printed, so startup continues without a working image loader.
		try {
			ImageLoader.getInstance().init(config.build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
