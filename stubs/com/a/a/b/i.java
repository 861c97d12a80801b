package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** Universal Image Loader's ImageLoaderConfiguration.Builder under its obfuscated names. */
public class i {

	private final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** threadPoolSize. */
	public i b(int size) {
		builder.threadPoolSize(size);
		return this;
	}

	/** threadPriority. */
	public i a(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	/** diskCacheSize. */
	public i c(int bytes) {
		builder.diskCacheSize(bytes);
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory. */
	public i a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** diskCacheFileNameGenerator. */
	public i a(com.a.a.a.a.b.c generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	/** memoryCache. */
	public i a(com.a.a.a.b.a.b cache) {
		builder.memoryCache(cache);
		return this;
	}

	/** diskCache. */
	public i a(com.a.a.a.a.a.b cache) {
		builder.diskCache(cache);
		return this;
	}

	/** tasksProcessingOrder. */
	public i a(com.a.a.b.a.h type) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
		return this;
	}

	/** writeDebugLogs. */
	public i b() {
		builder.writeDebugLogs();
		return this;
	}

	/** build. */
	public ImageLoaderConfiguration c() {
		return builder.build();
	}
}
