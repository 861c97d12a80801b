/*
 * Applies text-editor changes to MakeActivity's current textLayer and redraws the template view
 * after each one. Every setter except setVisibleWithHeight does nothing while no text layer is
 * set, so edits that arrive after the layer was removed are dropped. setVisibleWithHeight shifts
 * the template when the editor panel appears and resets the shift when it hides. endEditing closes
 * the session, either resetting the layer's state or removing a layer whose text was emptied.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.CommonUtility;

class MakeEditorCallback implements StyleChangeListener {
    final MakeActivity activity;

    MakeEditorCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void setLineSpacing(float f)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setLineSpacing(f);
            // The redraw follows every change so the template reflects it at once.
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setTextSize(int i)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setTextSize(i);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setText(String s)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.updateText(s);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setVisibleWithHeight(boolean flag, int i)
    {
        // Move the editor up when a panel of height i would cover the text layer
        if(flag)
        {
            // j is converted with toViewY and then offset by the view's screen top ai[1], giving
            // an on-screen y for the layer's bottom.
            int j = activity.textLayer.getBottom();
            int k = activity.templateView.toViewY(j);
            android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
            int ai[] = new int[2];
            activity.templateView.getLocationOnScreen(ai);
            int l;
            // A bottom lying below the view is clamped to the view's lower edge, so l never
            // exceeds the view's screen bottom.
            if(k > activity.templateView.getHeight())
                l = activity.templateView.getHeight() + ai[1];
            else
                l = k + ai[1];
            int i1 = CommonUtility.getScreenHeight(activity);
            // The shift starts once the layer bottom comes within 50 px of the panel top and then
            // aims for a 150 px gap. Example: screen 1920, panel 800, view height 1000, l 1200:
            // 1920-800-50 = 1070 < 1200, so f = (1200-970)/1000*2 = 0.46.
            if(i1 - i - 50 < l)
            {
                float f = (float)(l - (i1 - i - 150)) / activity.templateView.getHeight() * 2F;
                activity.templateView.setOffset(0.0F, f);
                activity.templateView.redrawImage(true);
            }
        } else
        {
            // Hiding the panel sets the offset back to zero, undoing any earlier shift.
            activity.templateView.setOffset(0.0F, 0.0F);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setTextColor(int i)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setTextColor(i);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setFontName(String s)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setFontFamily(s);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setLayoutMode(int i)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setLayoutMode(i);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void endEditing(String s)
    {
        // With text, or with no layer, state resets when a layer exists.
        if(!s.isEmpty() || activity.textLayer == null)
        {
            if(activity.textLayer != null)
                activity.textLayer.setState(0);
        } else
        {
            // Empty text removes the text layer
            activity.templateView.setUserLayer(activity.textLayer);
            // Clearing the field after passing the layer to setUserLayer means later setters see
            // null and do nothing.
            activity.textLayer = null;
        }
        // The redraw runs on both branches, even when no layer existed.
        activity.templateView.redrawImage(true);
    }

    @Override
    public void setHorizontalAlign(String s)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setHorizontalAlign(s);
            activity.templateView.redrawImage(true);
        }
    }

    @Override
    public void setVerticalAlign(String s)
    {
        if(activity.textLayer != null)
        {
            activity.textLayer.setVerticalAlign(s);
            activity.templateView.redrawImage(true);
        }
    }
}
