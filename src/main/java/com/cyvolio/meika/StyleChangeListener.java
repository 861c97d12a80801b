/*
 * Callbacks through which keyboard visibility and height, the text and each text style property
 * are pushed to an implementer; InputMethodMonitor calls setVisibleWithHeight.
 */
package com.cyvolio.meika;

interface StyleChangeListener {

    void setVisibleWithHeight(boolean visible, int height);
    void setTextSize(int size);
    void setVerticalAlign(String align);

    void setHorizontalAlign(String align);
    
    void setFontName(String fontName);

    void setText(String text);

	void endEditing(String text);

    void setTextColor(int color);

    void setLayoutMode(int layoutMode);
    
    void setLineSpacing(float value);
}
