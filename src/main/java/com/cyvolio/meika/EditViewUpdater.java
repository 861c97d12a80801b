package com.cyvolio.meika;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyvolio.meika.common.SettingsStore;

/**
 * Forwards style changes to the text layer being edited. Every call is ignored when no layer is
 * being edited, and each setter redraws the layer.
 */
class EditViewUpdater implements StyleChangeListener
{
    final EditActivity editActivity;

    EditViewUpdater(EditActivity edit)
    {
        editActivity = edit;
    }

    public void setFontName(String fontName)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setText(fontName);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setHint(String text)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setVerticalAlign(text);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setScale(float scale)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setLineSpacing(scale);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setAlignment(int align)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextColor(align);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setSpacing(int typeface)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setLayoutMode(typeface);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setColor(int color)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextSize(color);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setLabel(String label)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setTextAlign(label);
            editActivity.editingTextLayer.invalidate();
        }
    }

    public void setTypeface(String spacing)
    {
        if(editActivity.editingTextLayer != null)
        {
            // An empty value removes the layer from the view. Either way, the layer loses focus.
            if(TextUtils.isEmpty(spacing))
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
                // bottomSpace is the distance in pixels from the layer's bottom to the screen
                // bottom. safeBottom is 40 dp plus the stored input height, for example 120 + 800
                // = 920 at density 3.
                int bottomSpace = (dm.heightPixels - layerLocation[1]) - editActivity.editingTextLayer.getHeight();
                int inputHeight = SettingsStore.getInputMethodHeight(editActivity);
                int safeBottom = (int)(40D * (double)dm.density) + inputHeight;
                if(bottomSpace - safeBottom < 0)
                {
                    // Scrolls by the shortfall but never past the layer's top. For example,
                    // bottomSpace 500 with safeBottom 920 scrolls 420, unless top is smaller.
                    int dy = Math.min(editActivity.editingTextLayer.top, safeBottom - bottomSpace);
                    editActivity.jigsawView.scrollTo(0, dy);
                }
            } else
            {
                // Hiding returns the view to its unscrolled position.
                editActivity.jigsawView.scrollTo(0, 0);
            }
    }

    public void setText(String text)
    {
        if(editActivity.editingTextLayer != null)
        {
            editActivity.editingTextLayer.setFontName(text);
            editActivity.editingTextLayer.invalidate();
        }
    }
}
