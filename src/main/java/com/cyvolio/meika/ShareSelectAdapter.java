/*
 * List adapter that draws one row per ShareItem in the fragment's items list: an icon, a label and
 * an optional badge. It reads the list from the fragment on every call, so changes show after
 * notifyDataSetChanged.
 */
package com.cyvolio.meika;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.common.AnalyticsManager;
import com.cyvolio.meika.core.share2.ShareItem;

public class ShareSelectAdapter extends BaseAdapter {
	final ShareSelectFragment fragment;

	public ShareSelectAdapter(ShareSelectFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Gives null when items is null or the index is at or past the end.
	 */
	public ShareItem getItemAt(int positon) {
		if (fragment.items != null && positon < fragment.items.size()) {
			return fragment.items.get(positon);
		}
		return null;
	}

	@Override
	public int getCount() {
		return fragment.items == null ? 0 : fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in, so each field below must
			// be reset on every call.
			convertView = fragment.inflater.inflate(R.layout.share_select_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.share_icon);
		TextView title = (TextView) convertView.findViewById(R.id.share_title);
		ImageView tag = (ImageView) convertView.findViewById(R.id.share_label);
		ShareItem item = getItemAt(position);
		if (item != null) {
			title.setText(item.label);
			icon.setBackgroundResource(item.iconResId);
			// Only type 3 rows can show the badge, and only while the sinaweibo_act_state value is
			// non-empty. Every other case hides it, so a recycled row never keeps a stale badge.
			if (item.type == 3) {
				String value = AnalyticsManager.getInstance().getValue(
						"sinaweibo_act_state");
				if (!TextUtils.isEmpty(value)) {
					tag.setVisibility(View.VISIBLE);
					tag.setImageResource(R.drawable.label_weibo);
				} else {
					tag.setVisibility(View.GONE);
				}
			} else {
				tag.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
