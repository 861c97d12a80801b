/*
 * Names the int ids of default settings for the circle, line, title and underline page indicators,
 * one constant per setting.
 */
package com.cyvolio.meika.resources;

public final class DefaultIds {

    public static final int default_circle_indicator_centered = 0x7f0a0000;

    public static final int default_circle_indicator_snap = 0x7f0a0001;

    public static final int default_line_indicator_centered = 0x7f0a0002;

    public static final int default_title_indicator_selected_bold = 0x7f0a0003;

    public static final int default_underline_indicator_fades = 0x7f0a0004;
}
