/*
 * Applies text style changes to the text layer being edited in EditActivity and keeps that layer
 * visible above the input method. Each setter does nothing while editingTextLayer is null;
 * otherwise it passes the value to the layer and calls invalidate so the layer redraws with it.
 * endEditing removes a layer left empty and drops its focus, while setVisibleWithHeight scrolls
 * jigsawView to keep the layer clear of the keyboard.
 */
package com.cyvolio.meika;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyvolio.meika.common.SettingsStore;

class EditViewUpdater implements StyleChangeListener
{
    /**
     * The layer is read from this activity on every call, so each call acts on whichever layer is
     * being edited at that moment.
     */
    final EditActivity editActivity;

    EditViewUpdater(EditActivity edit)
    {
        editActivity = edit;
    }

    public void setText(String text)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setText(text);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setVerticalAlign(String align)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setVerticalAlign(align);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setLineSpacing(float scale)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setLineSpacing(scale);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setTextColor(int color)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextColor(color);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setLayoutMode(int layoutMode)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setLayoutMode(layoutMode);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setTextSize(int size)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextSize(size);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setHorizontalAlign(String align)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextAlign(align);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void endEditing(String text)
    {
        if(editActivity.editingTextLayer != null)
        {
            // Empty or null text removes the layer from jigsawView; in both cases focus is then
            // cleared.
            if(TextUtils.isEmpty(text))
                editActivity.jigsawView.removeView(editActivity.editingTextLayer);
            editActivity.editingTextLayer.clearFocus();
        }
    }

    public void setVisibleWithHeight(boolean visible, int height)
    {
        if(editActivity.editingTextLayer != null)
            if(visible)
            {
                // scroll the view up so the edited layer stays above the input method
                int layerLocation[] = new int[2];
                editActivity.editingTextLayer.getLocationOnScreen(layerLocation);
                DisplayMetrics dm = editActivity.getResources().getDisplayMetrics();
                // Free pixels below the layer: screen height minus the layer's on-screen top and
                // its height.
                int bottomSpace = (dm.heightPixels - layerLocation[1]) - editActivity.editingTextLayer.getHeight();
                int inputHeight = SettingsStore.getInputMethodHeight(editActivity);
                // Required clearance is 40 dp plus the stored input method height.
                int safeBottom = (int)(40D * (double)dm.density) + inputHeight;
                if(bottomSpace - safeBottom < 0)
                {
                    // Scroll by the shortfall, capped at the layer's top. Example: a 2000 pixel
                    // screen with the layer at y 1500 and 300 high leaves 200; at density 3 with
                    // input 600 the clearance is 720, so the shortfall is 520, cut to 400 if top
                    // is 400.
                    int dy = Math.min(editActivity.editingTextLayer.top, safeBottom - bottomSpace);
                    editActivity.jigsawView.scrollTo(0, dy);
                }
            } else
            {
                // Hiding the input returns the view to its unscrolled position.
                editActivity.jigsawView.scrollTo(0, 0);
            }
    }

    public void setFontName(String fontName)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setFontName(fontName);
            editActivity.editingTextLayer.invalidate();
        }
    }
}
