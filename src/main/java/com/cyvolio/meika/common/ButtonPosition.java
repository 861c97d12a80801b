/*
 * Chooses whether TitleBar inserts an extra view first or last in its row.
 */
package com.cyvolio.meika.common;

public enum ButtonPosition {
    POSITION_FIRST,
    POSITION_END,
}
