/*
 * Handles messages on a worker looper that carry a serialized BannerItem and makes sure each image
 * it lists is on disk in a folder named after the item's start, end and launch duration. Missing
 * images are fetched synchronously through Universal Image Loader, and the file in its disk cache
 * is renamed into that folder. Files in the folder that the item no longer lists are then deleted.
 * When at least one image was already present before this pass, the listener reached through the
 * helper is told the banner was selected.
 */
package com.cyvolio.meika.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.core.mapping.ActListMapping.BannerItem;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BannerDownloadHandler extends Handler {

	final BannerLoaderThread helper;

	BannerDownloadHandler(BannerLoaderThread helper, Looper looper) {
		super(looper);
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages without a "data" extra, or whose item has a null image list, are ignored.
		BannerItem data = null;
		if (msg.getData() != null) {
			data = (BannerItem) msg.getData().getSerializable("data");
		}
		if (data == null || data.imgs == null) {
			return;
		}
		Logger.debug("ActListHelp", "下载数据 data"
				+ (data == null ? "" : "开始时间" + data.start));
		// With no image root directory nothing can be stored, so the message is dropped.
		if (PathConfig.getActImagePath() == null) {
			return;
		}
		// A banner with start s, end e and duration 3 uses the folder "<root>s_e_3/", so each
		// distinct schedule keeps its own image set.
		String beginDayPath = PathConfig.getActImagePath() + data.start + "_"
				+ data.end + "_" + data.launch_duration + "/";
		File beginDayFile = new File(beginDayPath);
		if (!beginDayFile.exists()) {
			beginDayFile.mkdirs();
		}
		boolean existsOne = false;
		Iterator<String> it = data.imgs.iterator();
		List<String> names = new ArrayList<String>();
		while (it.hasNext()) {
			String imgUrl = it.next();
			String url = "http://images.example/uploads/" + imgUrl;
			File file = null;
			String name = null;
			// Uri.encode also encodes slashes, so a relative path becomes a single file name; the
			// same name is compared when pruning.
			name = Uri.encode(imgUrl);
			names.add(name);
			if ((file = new File(beginDayFile, name)).exists()) {
				Logger.debug("ActListHelp", "图片已经存在 url = " + url + " 路径"
						+ file.getAbsolutePath());
				// Only images present before this pass count; ones downloaded just now do not set
				// the flag.
				existsOne = true;
			} else {
				Logger.debug("ActListHelp", "下载图片 url = " + url);
				// Blocks this thread until the image is in the library's disk cache; the cached
				// file is then moved rather than copied, and a missing cache entry ends up in the
				// catch and leaves the image absent.
				ImageLoader.getInstance().loadImageSync(url, helper.imageOptions);
				try {
					ImageLoader.getInstance().getDiskCache().get(url).renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Pruning runs only when the item listed images, so an empty list never wipes the folder.
		if (names.size() > 0) {
			File[] files = beginDayFile.listFiles();
			try {
				for (File file : files) {
					Logger.debug("ActListHelp",
							"文件列表" + file.getAbsolutePath());
					if (!names.contains(file.getName())) {
						Logger.debug("ActListHelp",
								"文件删除" + file.getAbsolutePath());
						file.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 若至少有一张图片已在本地，触发回调
		if (existsOne && helper.helper.listener != null) {
			helper.helper.listener.onBannerSelected(data);
		}

	}
}
