/*
 * Panel identifiers whose toString yields their numeric code, for example TEXTSTYLE gives "2".
 */
package com.cyvolio.meika;

public enum PanelType {
	
	FONTLIST(0),
	BEAUTITEXT(1),
	TEXTSTYLE(2);
	
	PanelType(int code) {
		this.code = code;
	}
	
	@Override
    public String toString() {
        return String.valueOf(this.code);
    }
	
	int code;
}
