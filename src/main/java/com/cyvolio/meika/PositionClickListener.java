/*
 * Download button handler shared by rows: it reads the row position from the view's tag, set in
 * getView, and passes it to the adapter's handleItemClick.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.crash.report.Logger;

	class PositionClickListener implements View.OnClickListener {
		final FontListAdapter adapter;

		PositionClickListener(FontListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view) {// 控件点击事件
			int position = (Integer) view.getTag();// 获得这个控件的Tag
			Logger.info(adapter.logTag, "按钮 position：" + position + "点中了");
			adapter.handleItemClick(position);
		}
	}
