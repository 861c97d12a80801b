/*
 * Turns the sticker package response into categories on the fragment and installs a fresh adapter
 * over all of them. When the code is 0 and the status is 0, each entry of "datas" becomes a
 * category. Each of its stickers gets the response's image_prefix joined to its path. A positive
 * code also resizes the list and shows the empty text.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.RequestCallback;
import com.cyvolio.meika.sticker.Sticker;
import com.cyvolio.meika.sticker.StickerCategory;
import com.cyvolio.meika.sticker.StickerCategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StickerListCallback implements RequestCallback{
	final StickerListFragment owner;
	StickerListCallback(StickerListFragment owner){
		this.owner=owner;
	}
	@Override
	public void onResult(int code, String msg, JSONObject json) {
		if (code==0&&json!=null){
			try {
				int status=json.getInt("status");
				if (status==0){
					String imagePrefix=json.getString("image_prefix");
					JSONArray datas=json.getJSONArray("datas");
					for (int i=0;i<datas.length();++i){				
						StickerCategory category=new StickerCategory();
						JSONObject data=datas.getJSONObject(i);
						category.categoryId=data.getInt("id");
						category.title=data.getString("title");
						JSONArray imgs=data.getJSONArray("imgs");
						for (int j=0;j<imgs.length();++j){
							Sticker s=new Sticker();
							JSONObject img=imgs.getJSONObject(j);
							s.sortOrder=img.getInt("id");
							// For example, prefix "p/" and path "a.png" give "p/a.png".
							s.uri=imagePrefix+img.getString("path");
							category.stickers.add(s);
						}
						owner.stickers.add(category);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Built on every result, so the history categories appear even when the fetch fails.
		owner.adapter=new StickerCategoryAdapter(owner.context,owner.stickers,owner.mListener);		
		owner.recyclerView.setAdapter(owner.adapter);
		if (code>0){
			int height=0;
			if (owner.stickers.size()>0){
				height=CommonUtility.getScreenHeight(owner.context)/2;
			}
			owner.recyclerView.getLayoutParams().height=height;
			owner.showEmptyText(code);
		}
	}
	
}
