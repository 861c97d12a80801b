package com.cyvolio.meika;

/**
 * Receives style changes for the text being edited, one setter per attribute.
 */
interface StyleChangeListener {

    /**
     * height is used only when visible is true.
     */
    void setVisibleWithHeight(boolean visible, int height);
    void setColor(int color);
    void setHint(String hint);

    void setLabel(String hint);
    
    void setText(String text);

    void setFontName(String fontName);

	void setTypeface(String typeface);

    void setAlignment(int alignId);

    void setSpacing(int spacingId);
    
    void setScale(float value);
}
