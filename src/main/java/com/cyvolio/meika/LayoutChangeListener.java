/*
 * Global layout listener that calls checkKeyboardHeight on the text layer activity after each
 * layout pass of the tree it is registered on.
 */
package com.cyvolio.meika;

import android.view.ViewTreeObserver;

class LayoutChangeListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final EditTextLayerActivity activity;

    LayoutChangeListener(EditTextLayerActivity edittextlayeractivity)
    {
        activity = edittextlayeractivity;
    }

    public void onGlobalLayout()
    {
        activity.checkKeyboardHeight();
    }
}
