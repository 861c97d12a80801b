/*
 * On a sticker tap, reports the sticker path to the layer menu's listener and then records a usage
 * entry. The entry's map holds the path relative to the sticker directory and the class name of
 * the menu's context. Nothing happens when no listener is set.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.crash.report.Logger;

import java.io.IOException;
import java.util.HashMap;

class StickerItemClickListener implements AdapterView.OnItemClickListener {

	final DiyActivityLayerMenu menu;

	StickerItemClickListener (DiyActivityLayerMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (menu.listener != null){
			// The listener gets the full path; only the copy put in the map is shortened.
			menu.listener.onSelect(menu.tabAdapter.getItem(position).toString());
			// stat sticker click
			HashMap<String, String> stickerInfo = new HashMap<String, String>();
			String stickerPath = menu.tabAdapter.getItem(position).toString();
			// If the sticker directory lookup throws SecurityException, the full path is kept in
			// the map.
			try {
				String stickerPrefix = MaterialFileUtil.getStickerDirectory(menu.context);
				stickerPath = stickerPath.replace(stickerPrefix, "");
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			stickerInfo.put("name", stickerPath);
			stickerInfo.put("stick_source", menu.context.getClass().getName());
			com.umeng.a.f.a(menu.context, "id_stickerUse", stickerInfo);
			Logger.debug("DiyActivityLayerMenu", "stat stickerPath:"+stickerPath);
		}
	}

}
