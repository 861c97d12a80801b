package com.cyvolio.meika.layer;

import android.view.View;

import com.cyvolio.meika.GLTemplateEffectView;

/**
 * Where a text layer reaches the template view: GLTemplateEffectView registers itself here for a
 * missing font and the placeholders. Removing a layer and opening its editor go to the layer's own
 * editor and so to its own view.
 */
public class LayerRegistry {

	/**
	 * Set by GLTemplateEffectView. reportMissingFont casts it, so it must hold that view before a
	 * font is reported.
	 */
	public static View view;

	public static void removeLayer(TextLayer layer) {
		// Goes through the layer's own manager, so it works whichever view is registered.
		layer.manager.removeTextLayer(layer);
	}

	/** The activity is told through the view's layer listener, which opens the text editor. */
	public static void openTextEditor(TextLayer layer, String text) {
		layer.manager.updateTextLayer(layer, text);
	}

	/** The activity is told through the view's key-value listener, which offers the font for download. */
	public static void reportMissingFont(String fontFamily, String fallbackFont) {
		((GLTemplateEffectView) view).notifyPathChanged(fontFamily, fallbackFont);
	}
}
