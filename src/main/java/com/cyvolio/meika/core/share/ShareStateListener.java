/*
 * Callback with a single integer state; ShareHelper.setListener stores it only weakly.
 */
package com.cyvolio.meika.core.share;

public interface ShareStateListener {
    void onShareStateChanged(int state);
}
