/*
 * Handles a tap in the filter list. It marks the tapped position selected and maps it to a filter
 * index. It then looks up the current layer's image in the application and starts a
 * FilterApplyTask on that image's bitmap.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 滤镜项点击监听器
 *
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
		
		final FilterListDisplayer displayer;
		
		/**
		 * Static, so listeners belonging to every displayer queue their tasks on this one thread.
		 */
		private static final ExecutorService FILTER_EXECUTOR = Executors.newSingleThreadExecutor();
		
		FilterItemClickListener(FilterListDisplayer displayer){
			this.displayer = displayer;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Logger.info(FilterListDisplayer.TAG, "onItemClick " + view.toString());
			displayer.filterList.getAdapter().setSelectedIndex(position);
			displayer.filterList.getAdapter().notifyDataSetChanged();

			// The adapter may show only some filters, so the position is translated through its
			// indexes array; for example, indexes {0, 8, 12} turn position 2 into filter 12.
			int filterIndex = displayer.filterList.getAdapter().positionToIndex(position);
			int index = displayer.currentLayer.getIndex();
			Logger.info(FilterListDisplayer.TAG, "userLayerIndex = " + index);
			MeikaImage item = MeikaApplication.getInstance().getItem(index);
			Bitmap filterSrcBitmap = item.getBitmap();
			
			//应用滤镜
			FilterApplyTask task = new FilterApplyTask(displayer);
			task.srcBitmap = filterSrcBitmap;
			task.filterIndex = filterIndex;
			task.layer = item;
			// All clicks share one single-thread executor, so filter tasks run one after another
			// and finish in the order they were chosen.
			task.executeOnExecutor(FILTER_EXECUTOR, new Integer[0]);
		}
		
}
