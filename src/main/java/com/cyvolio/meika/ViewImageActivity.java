/*
 * Viewer that shows either a plain image or a layered composition, chosen from two intent extras.
 * With no dynamic folder, or when its config.json or background.jpg is missing, the image path is
 * loaded at screen size through a callback. Otherwise an ImageLoadRunnable receives both file
 * paths after a short delay. loadLayersFromConfig reads the JSON config and adds one GIF layer per
 * entry to the jigsaw view, with touch handling turned off.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawGifLayerView;
import com.cyvolio.jigsaw.JigsawView;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewImageActivity extends BaseActivity {

	private String imagePath;
	private String dynamicFilePath = null;
	
	ImageView imageView;
	public JigsawView jigsawView;
	
	/**
	 *
	 * 从JSON配置中加入多个GIF图层
	 * 
	 * 
	 * @param configPath
	 * 
	 */
	final void loadLayersFromConfig(String configPath){
		// Lines are read as UTF-8 and joined without line breaks. If the file is missing, the
		// trace is printed and the empty text then fails to parse below, so no layers are added.
		File configFile = new File(configPath);
		StringBuilder sb = new StringBuilder();
		Scanner scanner = null;
		try {
			scanner = new Scanner(configFile, "utf-8");
			while (scanner.hasNextLine()){
				sb.append(scanner.nextLine());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if (scanner != null){
				scanner.close();
			}
		}
		Logger.info("aaaa", "读入的内容=" + sb.toString());

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(sb.toString());
			// Each entry needs integer left and top values, numeric scale and rotate values and a
			// resPath string. A missing key throws and ends the loop, but layers added before it
			// stay.
			int width = jsonObj.getInt("width");
			int height = jsonObj.getInt("height");
			JSONArray gifLayers = jsonObj.getJSONArray("gifLayers");
			for (int i = 0; i < gifLayers.length(); i++){
				JSONObject layout = (JSONObject) gifLayers.get(i);
				int left = layout.getInt("left");
				int top = layout.getInt("top");
				float scale = (float) layout.getDouble("scale");
				float rotate = (float) layout.getDouble("rotate");
				String resPath = layout.getString("resPath");
				JigsawGifLayerInfo layerInfo = new JigsawGifLayerInfo(resPath, left, top);
				layerInfo.setHandleTouchEvent(false);
				// The jigsaw view builds the view for this layer info; the cast expects a GIF
				// layer view back.
				JigsawGifLayerView layerView = (JigsawGifLayerView) jigsawView.addLayer(layerInfo);
				// A zero angle is skipped, leaving the view's starting rotation.
				if (rotate != 0){
					layerView.setRotateAngle(rotate);
				}
				// Scale multiplies the rate the view already has, e.g. 1.2 with scale 0.5 becomes
				// 0.6.
				layerView.setScaleRate(layerView.getScaleRate() * scale);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void showStaticImage() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The display size in pixels is passed as the target size for loading the image.
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		CommonUtility.runBitmapTask(this, imagePath, screenWidth, screenHeight, new ViewImageLoadCallback(this));
	}
	
	private void showDynamicLayers() {
		String configPath = this.dynamicFilePath + File.separator + "config.json";
		String bgPath = this.dynamicFilePath + File.separator + "background.jpg";
		File compFile = new File(configPath);
		File bgFile = new File(bgPath);
		// Both files must exist; otherwise the static image is shown instead.
		if(compFile.exists() && bgFile.exists()) {
			// Posted 20 ms later on a handler for the current thread, so it cannot run before
			// onCreate returns.
			new Handler().postDelayed(new ImageLoadRunnable(this, bgPath, configPath), 20);
		}else {
			showStaticImage();//文件缺失时，显示静态图片
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewimage_activity_main);

		TitleBar titleBar = new TitleBar(this, R.layout.viewimage_title2, "", true, null, null, null, null);
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("返回");
		titleBar.attach();
		
		Intent intent = getIntent();
		// Either extra may be absent; a null or empty dynamicFilePath selects the static image.
		imagePath = intent.getStringExtra("path");
		dynamicFilePath = intent.getStringExtra("dynamicFilePath");
		imageView = (ImageView)findViewById(R.id.iv_imageview);
		jigsawView = (JigsawView) findViewById(R.id.layerView1);
		
		if (dynamicFilePath == null || dynamicFilePath.isEmpty()) {
			showStaticImage();//加载静态图片
		}else {
			//加载动态图片
			showDynamicLayers();
		}
	}
}
