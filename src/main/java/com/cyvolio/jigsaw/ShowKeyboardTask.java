/*
 * Posted runnable that opens the soft keyboard for the label's edit box.
 */
package com.cyvolio.jigsaw;

class ShowKeyboardTask implements Runnable {
		final JigsawLabelLayerView owner;

		ShowKeyboardTask(JigsawLabelLayerView owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.showKeyboard();
		}
	}
