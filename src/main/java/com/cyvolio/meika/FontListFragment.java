/*
 * Shows the font chooser list: the view starts with a system-font row, built-in fonts and local
 * fonts, then grows with a remote list fetched in the background. setup must be called before
 * onCreateView, as it creates fonts and sets the activity and shared bitmap cache. The fonts list
 * is shared by reference with the adapter, its preview worker and the click and fetch callbacks,
 * so all of them see the same rows.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvolio.meika.common.DownloadInfo;
import com.cyvolio.meika.common.FontInfo;
import com.cyvolio.meika.common.FontUtils;
import com.cyvolio.meika.common.NetFileHelper;

public class FontListFragment extends Fragment {
	EditTextLayerExActivity activity;
	ListView listView;
	ArrayList<FontInfo> fonts;
	FontListAdapter adapter;
	private String currentFont;
	String logTag = "FontShowFragment";
	private Handler handler = null;
	private LruCache<String, Bitmap> bitmapCache = null;

	/*
	 * 功能：解析字体列表的JSON
	 */
	ArrayList<FontInfo> parseFontList(JSONObject json) {
		// An empty list comes back when status is not 0, and a JSON error partway keeps the items
		// parsed before it.
		ArrayList<FontInfo> items = new ArrayList<FontInfo>();

		try {
			int ret_code = json.getInt("status");
			if (ret_code == 0) {
				JSONArray arr = json.getJSONArray("datas");

				for (int i = 0; i < arr.length(); ++i) {
					JSONObject obj = (JSONObject) arr.get(i);
					FontInfo item = new FontInfo();
					item.fontName = obj.getString("font_name");
					item.displayName = obj.getString("show_name");
					// Remote fonts start at fontType 0, so the download button shows, and at
					// fontSource 1, so the worker fetches the preview from preview_image_url kept
					// in filePath.
					item.fontType = 0;
					item.fileUrl = obj.getString("font_file_url");
					item.fontSource = 1;
					item.filePath = obj.getString("preview_image_url");

					// progress holds the file size here; getView and the mobile-data prompt divide
					// it by 1024*1024.
					item.progress = Integer.parseInt(obj.getString("font_file_size"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public void setup(EditTextLayerExActivity activity,
			LruCache<String, Bitmap> bitmapCache,
			final String currentFont) {
		this.activity = activity;
		// adapter stays null until onCreateView creates it.
		adapter = null;
		fonts = new ArrayList<FontInfo>();
		this.bitmapCache = bitmapCache;
		this.currentFont = currentFont;
	}
	
	/**
	 * Copies download service states onto rows with the same name: retryCount 2 sets fontType 2
	 * and 3 sets fontType 1, both removing the entry from the caller's list; any other value sets
	 * fontType 1 and shows progress from state.
	 */
	public void applyDownloadStates(ArrayList<DownloadInfo> downloadingInfos) {
		if (downloadingInfos.size() > 0) {
			// Walking backwards keeps the remaining indices valid while entries are removed.
			for (int i = downloadingInfos.size() - 1; i >= 0; --i) {
				DownloadInfo d_item = downloadingInfos.get(i);
				for (int j = 0; j < fonts.size(); ++j) {
					FontInfo s_item = (FontInfo) fonts.get(j);
					if (d_item.title.equals(s_item.fontName)) {
						if(d_item.retryCount==2)
						{
							s_item.fontType = 2;
							downloadingInfos.remove(i);
						}
						else if(d_item.retryCount == 3){
							s_item.fontType = 1;
							downloadingInfos.remove(i);
						}
						else{
							s_item.fontType = 1;
							s_item.status = d_item.state;//直接显示出进度
						}
					}
				}
			}
			// Needs onCreateView to have run first, since adapter is null before that.
			adapter.notifyDataSetChanged();
		}
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sep_framelist, container, false);
		listView = (ListView) view.findViewById(R.id.framelist_list_view);
		listView.setOnItemClickListener(new FontItemClickListener(this));

		// The handler is created here on the UI thread, so preview messages sent from the worker
		// are handled there.
		handler = new PreviewHandler(this);

		{
			FontInfo systemFontItem = new FontInfo();
			systemFontItem.fontType = 2;
			systemFontItem.fontName = "systemFont";
			systemFontItem.displayName = "系统字体(默认)";
			fonts.add(systemFontItem);
		}

		ArrayList<FontInfo> builtinFontItems = FontUtils.getBuiltinFonts();

		for (int i = 0; i < builtinFontItems.size(); ++i) {
			fonts.add(builtinFontItems.get(i));
		}

		ArrayList<FontInfo> downloadedFontItems = FontUtils.getLocalFonts(activity);

		for (int i = 0; i < downloadedFontItems.size(); ++i) {
			fonts.add(downloadedFontItems.get(i));
		}

		// The adapter and its worker receive this same fonts list, so rows appended later by the
		// fetch are visible to both.
		adapter = new FontListAdapter(activity, fonts, handler, bitmapCache);
		listView.setAdapter(adapter);
		// Marks the first row whose name equals currentFont, so its flag image shows when that row
		// is of fontType 2.
		for (int i = 0; i < fonts.size(); ++i) {
			if (fonts.get(i).fontName.equals(currentFont)) {
				fonts.get(i).downloaded = true;
				break;
			}
		}
		// The result arrives through FontListCallback, which appends new fonts after the local
		// ones.
		NetFileHelper.fetchInBackground("http://api.example/font/list",
				new FontListCallback(this));

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the preview worker through the adapter and drops the activity reference once the
		// view is gone.
		if (adapter != null) {
			adapter.onDestroy();
		}
		handler = null;
		activity = null;
	}
}
