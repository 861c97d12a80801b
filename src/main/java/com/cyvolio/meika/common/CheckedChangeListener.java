/*
 * Callback that StickerAdapter fires with the new checked state whenever the selection changes.
 */
package com.cyvolio.meika.common;

public interface CheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
