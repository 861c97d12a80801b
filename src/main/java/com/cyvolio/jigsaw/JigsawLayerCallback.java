/*
 * Callback that is handed a layer view of type T once that layer is ready.
 */
package com.cyvolio.jigsaw;

public interface JigsawLayerCallback<T extends JigsawBaseLayerView> {
	void onLayerReady(T layerView);
}
