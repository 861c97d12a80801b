/*
 * Gathers the local templates for the fragment's mode into a flat list of titled sections and
 * gives each item a grid cell. It delivers the list, together with the template count, to the
 * fragment's handler as message 4096. The task runs on the thread the handler posts it to, and
 * dispatchMessage hands the message straight to GridHandler on that same thread.
 */
package com.cyvolio.meika;

import android.os.Message;

import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.common.MaterialItem;

import java.util.ArrayList;

class LoadImagesTask implements Runnable {
	final PhotoGridFragment owner;

	LoadImagesTask(PhotoGridFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// index is the grid cell of the next item; a title fills a row of 3
		// and the last item of a group pads its row to the end
		int index = 0;
		int total = 0;
		ArrayList<GridItem> data = new ArrayList<GridItem>();
		// Sections 1 to 4 are loaded in order, and a section with no templates gets no title.
		for (int i = 1; i <= 4; ++i) {
			ArrayList<MaterialItem> images = null;
			if (owner.mode == 1) {
				images = MaterialFileUtil.loadLocalTemplates(
						owner.c(), 1, i);
				images.addAll(MaterialFileUtil.loadLocalTemplates(
						owner.c(), 0, i));
			} else {
				images = MaterialFileUtil.loadLocalTemplates(
						owner.c(), 3, i);
				images.addAll(MaterialFileUtil.loadLocalTemplates(
						owner.c(), 2, i));
			}
			total += images.size();
			if (images.size() > 0) {
				GridItem item = new GridItem(owner, i, 1, index,
						0, 0, 0, null, null);
				index = index + 3;
				data.add(item);
				for (int j = 0; j < images.size(); ++j) {
					data.add(new GridItem(owner, i, 0, index,
							images.get(j).type, images.get(j).group,
							images.get(j).index, images.get(j).configPath,
							images.get(j).thumbnailPath));
					if (images.size() >= j + 1) {
						if (images.size() == j + 1
								|| images.get(j + 1).group != images.get(j).group) {
							// Padding example: after a title, index is 3. Two items of one group
							// sit at cells 3 and 4, after which index becomes 6, the start of the
							// next row.
							index = index + (3 - (index % 3));
						} else {
							index++;
						}
					} else {
						index++;
					}
				}
			}
		}
		Message msg = new Message();
		msg.what = 4096;
		msg.obj = data;
		msg.arg1 = total;
		owner.handler.dispatchMessage(msg);
	}
}
