/*
 * Applies download events from FontDownloadTask to the entry in service.fontTasks whose fontName
 * matches. Message 4097 stores the total size into type and sets progress to 1, and 4098 stores
 * the downloaded byte count into state. 4099 sets progress to 2 and 4100 sets it to 3. Only the
 * first matching entry changes, and unmatched names and other codes are ignored.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FontDownloadHandler extends Handler {
	
	final FontDownloadService service;
	
	FontDownloadHandler(FontDownloadService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		if(msg.what == 4097){
			String fontName = b.getString("FontName");
			int type = b.getInt("TotalSize");
			for(int i=0; i<service.fontTasks.size(); i++){
				if(service.fontTasks.get(i).fontName.equals(fontName)){
					service.fontTasks.get(i).type = type;
					service.fontTasks.get(i).progress = 1;
					return;
				}
			}
		} else if(msg.what == 4098){
			String fontName = b.getString("FontName");
			int state = b.getInt("CurDownloadSize");
			for(int i=0; i<service.fontTasks.size(); i++){
				if(service.fontTasks.get(i).fontName.equals(fontName)){
					service.fontTasks.get(i).state = state;
					return;
				}
			}
		} else if(msg.what == 4099){
			String fontName = b.getString("FontName");
			for(int i=0; i<service.fontTasks.size(); i++){
				if(service.fontTasks.get(i).fontName.equals(fontName)){
					service.fontTasks.get(i).progress = 2;
					return;
				}
			}
		} else if(msg.what == 4100){
			String fontName = b.getString("FontName");
			for(int i=0; i<service.fontTasks.size(); i++){
				if(service.fontTasks.get(i).fontName.equals(fontName)){
					service.fontTasks.get(i).progress = 3;
					return;
				}
			}
		}
	}
		
}
