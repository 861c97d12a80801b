/*
 * Ends a label's editing when its edit box loses focus: the label's size is recomputed from the
 * new text, then it switches back to showing the plain text.
 */
package com.cyvolio.jigsaw;

import android.util.Log;
import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
		final JigsawLabelLayerView owner;

		EditFocusListener(JigsawLabelLayerView owner) {
			this.owner = owner;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Log.i(JigsawLabelLayerView.TAG, "mEditText onFocusChanged " + hasFocus);
			if (!hasFocus) {
				// 更新占位矩形
				owner.updateLayerRect();
				// 显示textview
				owner.setEditMode(false);
			}
		}
	}
