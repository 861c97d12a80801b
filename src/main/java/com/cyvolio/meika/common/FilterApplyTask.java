/*
 * Applies a curve filter to a layer's source bitmap off the UI thread, then shows the result.
 * doInBackground builds the filtered bitmap, and onPostExecute, on the UI thread, stores it and
 * the index on the layer and marks the displayer's current layer with the filter type. It then
 * swaps in the layer's display bitmap and redraws the view. srcBitmap, filterIndex and layer must
 * be set before execution.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyvolio.image.filter.CurveMapper;

/**
 * 滤镜应用异步任务
 *
 */
public class FilterApplyTask extends AsyncTask<Integer, Integer, Integer> {

	public Bitmap srcBitmap; // 原始图
	private Bitmap dstBitmap; // 滤镜之后的图
	public int filterIndex; // 滤镜索引
	public MeikaImage layer; //图层
	final FilterListDisplayer displayer;

	public FilterApplyTask(FilterListDisplayer displayer) {
		super();
		this.displayer = displayer;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Index 0 is the original entry, so no bitmap is produced and null is handed to the layer.
		if (filterIndex == 0) {
			// 原始版本
			dstBitmap = null;
		} else {
			dstBitmap = CurveMapper.map(srcBitmap, filterIndex);
		}

		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		// 回显滤镜结果
		layer.setFilteredBitmap(dstBitmap);
		layer.setFilterIndex(filterIndex);
		displayer.currentLayer.setFilterType(filterIndex);
		displayer.currentLayer.setReportFilter(true);
		displayer.currentLayer.replaceBitmap(layer.getDisplayBitmap(), false);

		if (displayer.saveEnabled) {
			// demo save debug
			if (dstBitmap != null) {
				String dcim = CommonUtility.getDcimDirectory(displayer.activity);
				String inPath = dcim + "/Camera/安卓in.bmp";
				CommonUtility.saveBitmapAsBmp(srcBitmap, inPath);
				CommonUtility.scanMediaFile(displayer.activity, inPath);

				String outPath = dcim + "/Camera/安卓out.bmp";
				CommonUtility.saveBitmapAsBmp(dstBitmap, outPath);
				CommonUtility.scanMediaFile(displayer.activity, outPath);
			}
		}

		displayer.effectView.redrawImage(false);
	}

}
