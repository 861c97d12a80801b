/*
 * Callback that, once a text layer is ready, opens the activity's text editor with that layer and
 * its current text.
 */
package com.cyvolio.meika;

import com.cyvolio.jigsaw.JigsawLayerCallback;
import com.cyvolio.jigsaw.JigsawTextLayerView;

class TextLayerSelectCallback
    implements JigsawLayerCallback<JigsawTextLayerView>
{
    final EditActivity activity;

    TextLayerSelectCallback(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onLayerReady(JigsawTextLayerView textLayer)
    {
        activity.openTextEditor(textLayer.text, textLayer);
    }
}
