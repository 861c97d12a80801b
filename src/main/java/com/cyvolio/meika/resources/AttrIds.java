/*
 * Gives names to custom view attribute ids for the rounded image view (riv_ prefix), the page
 * indicator styles (vpi prefix) and the shared indicator drawing properties, so code can refer to
 * an attribute without writing its literal id.
 */
package com.cyvolio.meika.resources;

public final class AttrIds {

    /**
     * Every value is a fixed literal, so a constant stays correct only while it equals the id of
     * the attribute it names; changing a number here does not change the resource itself.
     */
    public static final int centered = 0x7f01000e;

    public static final int clipPadding = 0x7f010019;

    public static final int fadeDelay = 0x7f010025;

    public static final int fadeLength = 0x7f010026;

    public static final int fades = 0x7f010024;

    public static final int fillColor = 0x7f010012;

    public static final int footerColor = 0x7f01001a;

    public static final int footerIndicatorHeight = 0x7f01001d;

    public static final int footerIndicatorStyle = 0x7f01001c;

    public static final int footerIndicatorUnderlinePadding = 0x7f01001e;

    public static final int footerLineHeight = 0x7f01001b;

    public static final int footerPadding = 0x7f01001f;

    public static final int gapWidth = 0x7f010018;

    public static final int linePosition = 0x7f010020;

    public static final int lineWidth = 0x7f010017;

    public static final int pageColor = 0x7f010013;

    public static final int radius = 0x7f010014;

    /**
     * The riv_ group uses consecutive values, from corner radius through the tile modes for each
     * axis.
     */
    public static final int riv_border_color = 0x7f010002;

    public static final int riv_border_width = 0x7f010001;

    public static final int riv_corner_radius = 0x7f010000;

    public static final int riv_mutate_background = 0x7f010003;

    public static final int riv_oval = 0x7f010004;

    public static final int riv_tile_mode = 0x7f010005;

    public static final int riv_tile_mode_x = 0x7f010006;

    public static final int riv_tile_mode_y = 0x7f010007;

    public static final int selectedBold = 0x7f010021;

    public static final int selectedColor = 0x7f01000f;

    public static final int snap = 0x7f010015;

    public static final int strokeColor = 0x7f010016;

    public static final int strokeWidth = 0x7f010010;

    public static final int titlePadding = 0x7f010022;

    public static final int topPadding = 0x7f010023;

    public static final int unselectedColor = 0x7f010011;

    /**
     * One style attribute for each indicator kind: circle, icon, line, tab, title and underline.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010008;

    public static final int vpiIconPageIndicatorStyle = 0x7f010009;

    public static final int vpiLinePageIndicatorStyle = 0x7f01000a;

    public static final int vpiTabPageIndicatorStyle = 0x7f01000c;

    public static final int vpiTitlePageIndicatorStyle = 0x7f01000b;

    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01000d;
}
