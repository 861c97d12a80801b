/*
 * Caps the share text box at 140 characters and updates the activity's character counter after
 * every edit.
 */
package com.cyvolio.meika;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cyvolio.meika.common.ToastManager;

class TextLengthWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	final Share2QzoneActivity share2QzoneActivity;

	TextLengthWatcher(Share2QzoneActivity share2QzoneActivity) {
		this.share2QzoneActivity = share2QzoneActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		selectionStart = share2QzoneActivity.contentEdit.getSelectionStart();
        selectionEnd = share2QzoneActivity.contentEdit.getSelectionEnd();
		if (lastText.length() > 140) {
			ToastManager.makeToast(
					share2QzoneActivity,"你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
					.show();
			// Removes from one before the cursor to the selection end; typing a 141st character at
			// the end removes range 140 to 141.
			editable.delete(selectionStart - 1, selectionEnd);
			// Setting the text fires this watcher again, then the cursor is moved to the end.
			share2QzoneActivity.contentEdit.setText(editable);
			share2QzoneActivity.contentEdit.setSelection(editable.toString().length());
		}
		// The counter gets the length after any trimming.
		share2QzoneActivity.updateCharCount(share2QzoneActivity.contentEdit.getText().toString().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
