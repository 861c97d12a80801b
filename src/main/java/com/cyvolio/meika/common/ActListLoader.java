/*
 * Fetches the activity banner list on its own thread, parses the JSON into ActListMapping and
 * drops banners that have no images. With status 0, any remaining banners go to
 * helper.refreshBanners. If none remain, the banner cache is cleared and CrashUploader.upload is
 * called with the activity image path. An empty response, a failed parse or a nonzero status
 * changes nothing.
 */
package com.cyvolio.meika.common;

import android.text.TextUtils;

import com.cyvolio.meika.core.mapping.ActListMapping;
import com.cyvolio.meika.core.mapping.ActListMapping.BannerItem;
import com.cyvolio.meika.core.share.BannerController;
import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.crash.report.CrashUploader;
import com.cyvolio.meika.crash.report.JsonUtils;
import com.cyvolio.meika.crash.report.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * 活动列表加载线程
 *
 */
class ActListLoader extends Thread {
            
            final ActListHelper helper;
            
            ActListLoader(ActListHelper helper) {
                this.helper = helper;
            }

            @Override
            public void run() {
                super.run();
                String json = helper.fetchActivityList();
                if (!TextUtils.isEmpty(json)) {
                    Logger.debug("ActListHelp", "返回活动json=" + json);
                    ActListMapping data = JsonUtils.getInstance().fromJson(json, ActListMapping.class);
                    Logger.debug("ActListHelp", "完成解析");
                    if (data != null && data.status == 0) {
                    	List<BannerItem> banners = data.datas;
                    	if (banners != null) {
							// An Iterator is used so entries can be removed during the walk;
							// removing from the list inside a for-each loop would throw
							// ConcurrentModificationException.
							Iterator<BannerItem> it = banners.iterator();
							while (it.hasNext()) {
								BannerItem item = it.next();
								if(item.imgs != null && item.imgs.size() != 0){
									
								}
								else {
									it.remove();// 移除没有图片的banner
								}
							}
						}
                        // banners is the same list as data.datas, so the refresh gets the pruned
                        // list; for example, three banners of which two have no images leaves one
                        // to refresh.
                        if (banners == null || banners.size() == 0) {
                            BannerController.clearCache();//清除缓存的活动
							CrashUploader.upload(PathConfig.getActImagePath());
                        }
                        else {
                        	
                            helper.refreshBanners(data.datas);//刷新banner
                        }

                    }
                }
            }
        }
