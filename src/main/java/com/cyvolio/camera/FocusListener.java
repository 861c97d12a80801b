package com.cyvolio.camera;

/**
 * Focus listener which is called when the focus changes.
 */
public interface FocusListener {
    /**
     * focusing is true when focus starts and false when it completes.
     */
    public void onFocusChanged(int x, int y, boolean focusing);

    }
