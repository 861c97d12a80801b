package com.cyvolio.meika.layer;

import android.view.View;

import com.cyvolio.meika.GLTemplateEffectView;

/**
 * Where a text layer reaches the template view that shows it: GLTemplateEffectView registers
 * itself here. Removing a layer, opening its editor and a missing font all go to that view.
 */
public class LayerRegistry {

	public static View view;

	public static void removeLayer(TextLayer layer) {
		((GLTemplateEffectView) view).setUserLayer(layer);
	}

	/** The activity is told through the view's layer listener, which opens the text editor. */
	public static void openTextEditor(TextLayer layer, String text) {
		((GLTemplateEffectView) view).onLayerChanged(layer, text);
	}

	/** The activity is told through the view's key-value listener, which offers the font for download. */
	public static void reportMissingFont(String fontFamily, String fallbackFont) {
		((GLTemplateEffectView) view).notifyPathChanged(fontFamily, fallbackFont);
	}
}
