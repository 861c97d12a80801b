package com.cyvolio.camera;

/**
 * Flash mode listener.
 */
public interface FlashModeListener {
    /**
     * Receives a Camera.Parameters flash mode string, or "none".
     */
    public void onFlashModeChanged(String flashMode);
}
