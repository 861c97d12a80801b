package com.cyvolio.meika;

import com.cyvolio.meika.layer.UserImageLayer;

/**
 * Sends the selected image layer to the layer panel.
 */
class MakeElementSelectedListener implements ImageLayerSelectListener {
    final MakeActivity activity;

    MakeElementSelectedListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onImageLayerSelected(UserImageLayer userimagelayer)
    {
        activity.layerPanel.setLayer(userimagelayer);
    }
}
