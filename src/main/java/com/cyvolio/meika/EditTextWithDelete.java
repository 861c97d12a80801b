/*
 * A LinearLayout that inflates its EditText and clear button from its own layout into itself. It
 * forwards text get, set and cursor calls to the inner EditText. The clear button empties the
 * text, and its visibility follows focus changes passed to onFocusChange.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * EditText+Clear button
 * the element is in layout/edittext_with_delete.xml
 */
public class EditTextWithDelete extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Public so callers can attach listeners to the inner EditText directly.
     */
    public EditText editText;
    TextWatcher textWatcher = null;
    private Context context;

    public EditTextWithDelete(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    View clearButton;

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, which lets findViewById find them next.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edittext_with_delete, this, true);
        editText = (EditText) findViewById(R.id.edittext);
        editText.addTextChangedListener(new EditTextWithDeleteWatcher(this));
        clearButton = findViewById(R.id.ClearButton);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        // Starts invisible. INVISIBLE keeps the button's space, so the layout does not shift when
        // it appears.
        clearButton.setVisibility(View.INVISIBLE);
    }

    private class ClearTextClickListener implements OnClickListener {
    	private EditTextWithDelete editTextWithDelete;
    	
    	public ClearTextClickListener(EditTextWithDelete edit){
    		this.editTextWithDelete = edit;
    	}

        @Override
        public void onClick(View v) {
            // Setting empty text also fires any text listeners on the inner EditText.
            editTextWithDelete.editText.setText("");
        }
    }

    final public void moveCursorToEnd() {
        // Puts the caret after the last character. For "abc", the selection goes to index 3.
        editText.setSelection(editText.getText().length());
    }

    final public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shown only while focused, and switched between INVISIBLE and VISIBLE so the row keeps
        // its width.
        clearButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }

    final public void setText(CharSequence text) {
        editText.setText(text);
    }
    
    public void setTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}
}
