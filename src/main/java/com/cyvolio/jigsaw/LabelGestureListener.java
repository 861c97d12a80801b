/*
 * Turns gestures on a label layer into actions: a drag moves it, a long press shows its delete
 * button and focuses it, and a tap reopens editing. onDown records the label's position, so each
 * scroll sets an absolute offset from where the gesture began.
 */
package com.cyvolio.jigsaw;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

 public class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		final JigsawLabelLayerView owner;

		private float startX, startY;

		protected LabelGestureListener(JigsawLabelLayerView owner) {
			this.owner = owner;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Log.i(JigsawLabelLayerView.TAG, "onDown");
			// The start position is saved on every press, because onScroll adds the total movement
			// to it rather than the per-event distance.
			startX = owner.left;
			startY = owner.top;

			// Returning true is what lets the detector report the rest of the gesture.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.i(JigsawLabelLayerView.TAG, "onFling");

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Log.i(JigsawLabelLayerView.TAG, "onLongPress");

			// 显示删除按钮，requestfocus
			owner.deleteButton.setVisibility(View.VISIBLE);
			owner.requestFocus();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			Log.i(JigsawLabelLayerView.TAG, "onScroll");

			// 相对按下时移动的距离
			float dx = e2.getRawX() - e1.getRawX();
			float dy = e2.getRawY() - e1.getRawY();

			owner.left = (int) (dx + startX);
			owner.top = (int) (dy + startY);

			owner.layoutLayer();
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			Log.i(JigsawLabelLayerView.TAG, "onShowPress");
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.i(JigsawLabelLayerView.TAG, "onSingleTapConfirmed");
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.i(JigsawLabelLayerView.TAG, "onSingleTapUp");
			//显示编辑框，键盘都显示出来
			owner.setEditMode(true);
			return false;
		}
		
		
	}
