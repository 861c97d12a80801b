/*
 * Maps each drawable name to a fixed int id and holds nothing else: no methods and no state. Each
 * value packs the byte 0x7f, the type byte 0x02 shared by every constant here, and a 16-bit entry
 * index in the low half. The entries are numbered densely, one per constant, from 0x0000 to
 * 0x01cb, so no two names share a value. An id here identifies a drawable only through the
 * resource table packaged with the app, and a number that disagrees with that table resolves to a
 * different image or to none.
 */
package com.cyvolio.meika;

/**
 * Every field is a static final int with a constant initializer, so javac copies each value into
 * any class that reads it. A changed number here reaches those readers only when they are compiled
 * again.
 */
public final class R$drawable {
        /**
         * Entry index 0: 0x7f020000 splits into 0x7f, type 0x02 and entry 0x0000. From here down
         * to weibo_act_icon each line adds exactly one, so a constant's entry equals its
         * zero-based position in this list. For example, btn_share_friend_normal is the 96th
         * constant and has the value 0x7f02005f, which is entry 95.
         */
        public static final int about_icon=0x7f020000;
        public static final int alpha_bar_bg=0x7f020001;
        /**
         * The twelve ani_wait_12_* frames take the consecutive entries 0x0002 through 0x000d, so
         * frame k is 0x7f020002 + k; frame 11 is 0x7f020002 + 0xb = 0x7f02000d. The two-digit
         * suffixes keep the frames in numeric order, because 10 and 11 sort after 09 character by
         * character.
         */
        public static final int ani_wait_12_00=0x7f020002;
        public static final int ani_wait_12_01=0x7f020003;
        public static final int ani_wait_12_02=0x7f020004;
        public static final int ani_wait_12_03=0x7f020005;
        public static final int ani_wait_12_04=0x7f020006;
        public static final int ani_wait_12_05=0x7f020007;
        public static final int ani_wait_12_06=0x7f020008;
        public static final int ani_wait_12_07=0x7f020009;
        public static final int ani_wait_12_08=0x7f02000a;
        public static final int ani_wait_12_09=0x7f02000b;
        public static final int ani_wait_12_10=0x7f02000c;
        public static final int ani_wait_12_11=0x7f02000d;
        /**
         * ani_wait_12_* sorts before ani_wait_2_* because the character '1' precedes '2' at the
         * same position. This second run of twelve frames therefore starts at entry 0x000e and
         * ends at 0x0019 (0x000e + 11), directly after the first run.
         */
        public static final int ani_wait_2_00=0x7f02000e;
        public static final int ani_wait_2_01=0x7f02000f;
        public static final int ani_wait_2_02=0x7f020010;
        public static final int ani_wait_2_03=0x7f020011;
        public static final int ani_wait_2_04=0x7f020012;
        public static final int ani_wait_2_05=0x7f020013;
        public static final int ani_wait_2_06=0x7f020014;
        public static final int ani_wait_2_07=0x7f020015;
        public static final int ani_wait_2_08=0x7f020016;
        public static final int ani_wait_2_09=0x7f020017;
        public static final int ani_wait_2_10=0x7f020018;
        public static final int ani_wait_2_11=0x7f020019;
        /**
         * Numbering follows the names in character order. bar_background (0x1b) precedes
         * bar_background_state (0x1c) because a name that is a prefix of another sorts first. Both
         * precede bar_bg_pressed (0x1d) because 'a' is lower than 'g' at the sixth character.
         */
        public static final int back_img_select=0x7f02001a;
        public static final int bar_background=0x7f02001b;
        public static final int bar_background_state=0x7f02001c;
        public static final int bar_bg_pressed=0x7f02001d;
        public static final int bar_bottom=0x7f02001e;
        public static final int bar_feedback_backbtn=0x7f02001f;
        /**
         * In each group that shares a stem, the _down, _normal and _selector forms take adjacent
         * entries in that order, since 'd' < 'n' < 's'. Here they are 0x20, 0x21 and 0x22.
         */
        public static final int beautiful_text_button_background_down=0x7f020020;
        public static final int beautiful_text_button_background_normal=0x7f020021;
        public static final int beautiful_text_button_background_selector=0x7f020022;
        public static final int beautiful_text_content_edittext_background=0x7f020023;
        public static final int beautiful_text_select_arrow_down=0x7f020024;
        public static final int beautiful_text_select_arrow_normal=0x7f020025;
        public static final int beautiful_text_select_arrow_selector=0x7f020026;
        public static final int bg_share_pop=0x7f020027;
        public static final int bkg_camera_title=0x7f020028;
        public static final int border_layer_selected=0x7f020029;
        /**
         * Where the bare stem also exists, it comes first. btn_camera_capture is 0x7f02002a, and
         * its _down and _normal variants follow at 0x2b and 0x2c, because the stem is a prefix of
         * both longer names.
         */
        public static final int btn_camera_capture=0x7f02002a;
        public static final int btn_camera_capture_down=0x7f02002b;
        public static final int btn_camera_capture_normal=0x7f02002c;
        public static final int btn_camera_filter=0x7f02002d;
        public static final int btn_camera_filter_down=0x7f02002e;
        public static final int btn_camera_filter_normal=0x7f02002f;
        public static final int btn_camera_title_capture=0x7f020030;
        public static final int btn_camera_title_capture_down=0x7f020031;
        public static final int btn_camera_title_capture_normal=0x7f020032;
        public static final int btn_camera_title_home=0x7f020033;
        public static final int btn_camera_title_home_down=0x7f020034;
        public static final int btn_camera_title_home_normal=0x7f020035;
        /**
         * btn_delete has no variants, so btn_diy_layer follows at the very next entry, 0x37. The
         * three btn_diy_* stems (layer, layout, text) then take three entries each, from 0x37 to
         * 0x3f.
         */
        public static final int btn_delete=0x7f020036;
        public static final int btn_diy_layer=0x7f020037;
        public static final int btn_diy_layer_down=0x7f020038;
        public static final int btn_diy_layer_normal=0x7f020039;
        public static final int btn_diy_layout=0x7f02003a;
        public static final int btn_diy_layout_down=0x7f02003b;
        public static final int btn_diy_layout_normal=0x7f02003c;
        public static final int btn_diy_text=0x7f02003d;
        public static final int btn_diy_text_down=0x7f02003e;
        public static final int btn_diy_text_normal=0x7f02003f;
        public static final int btn_edit=0x7f020040;
        public static final int btn_editactivity_filter=0x7f020041;
        public static final int btn_editactivity_filter_down=0x7f020042;
        public static final int btn_editactivity_filter_normal=0x7f020043;
        public static final int btn_editactivity_imglayer=0x7f020044;
        public static final int btn_editactivity_imglayer_down=0x7f020045;
        public static final int btn_editactivity_imglayer_normal=0x7f020046;
        public static final int btn_editactivity_label=0x7f020047;
        public static final int btn_editactivity_label_down=0x7f020048;
        public static final int btn_editactivity_label_normal=0x7f020049;
        public static final int btn_editactivity_textlayer=0x7f02004a;
        public static final int btn_editactivity_textlayer_down=0x7f02004b;
        public static final int btn_editactivity_textlayer_normal=0x7f02004c;
        public static final int btn_firstpage_camera=0x7f02004d;
        public static final int btn_firstpage_camera_down=0x7f02004e;
        public static final int btn_firstpage_camera_normal=0x7f02004f;
        public static final int btn_firstpage_pingtu=0x7f020050;
        public static final int btn_firstpage_pingtu_down=0x7f020051;
        public static final int btn_firstpage_pingtu_normal=0x7f020052;
        public static final int btn_font_style_bkg=0x7f020053;
        public static final int btn_gray=0x7f020054;
        public static final int btn_next=0x7f020055;
        public static final int btn_pingtu=0x7f020056;
        public static final int btn_red=0x7f020057;
        public static final int btn_red_pressed=0x7f020058;
        public static final int btn_setting_bkg=0x7f020059;
        public static final int btn_setting_bkg_down=0x7f02005a;
        public static final int btn_setting_bkg_normal=0x7f02005b;
        /**
         * btn_share (0x5c) is a bare stem. The six stems after it each own three consecutive
         * entries (stem, _down, _normal), so btn_share_friend starts at 0x5d and the last of them
         * lands at 0x5d + 6×3 − 1 = 0x6e.
         */
        public static final int btn_share=0x7f02005c;
        public static final int btn_share_friend=0x7f02005d;
        public static final int btn_share_friend_down=0x7f02005e;
        public static final int btn_share_friend_normal=0x7f02005f;
        public static final int btn_share_more=0x7f020060;
        public static final int btn_share_more_down=0x7f020061;
        public static final int btn_share_more_normal=0x7f020062;
        public static final int btn_share_qq=0x7f020063;
        public static final int btn_share_qq_down=0x7f020064;
        public static final int btn_share_qq_normal=0x7f020065;
        public static final int btn_share_qzone=0x7f020066;
        public static final int btn_share_qzone_down=0x7f020067;
        public static final int btn_share_qzone_normal=0x7f020068;
        public static final int btn_share_weibo=0x7f020069;
        public static final int btn_share_weibo_down=0x7f02006a;
        public static final int btn_share_weibo_normal=0x7f02006b;
        public static final int btn_share_weixin=0x7f02006c;
        public static final int btn_share_weixin_down=0x7f02006d;
        public static final int btn_share_weixin_normal=0x7f02006e;
        public static final int btn_start_bkg=0x7f02006f;
        public static final int btn_start_bkg_down=0x7f020070;
        public static final int btn_start_bkg_normal=0x7f020071;
        public static final int btn_text_color_white=0x7f020072;
        /**
         * The btn_text_style_* block runs from 0x73 to 0x8a. The halign stems sort as center,
         * left, right, and layouth comes before layoutv, with each stem followed by its _down and
         * _normal entries.
         */
        public static final int btn_text_style_halign_center=0x7f020073;
        public static final int btn_text_style_halign_center_down=0x7f020074;
        public static final int btn_text_style_halign_center_normal=0x7f020075;
        public static final int btn_text_style_halign_left=0x7f020076;
        public static final int btn_text_style_halign_left_down=0x7f020077;
        public static final int btn_text_style_halign_left_normal=0x7f020078;
        public static final int btn_text_style_halign_right=0x7f020079;
        public static final int btn_text_style_halign_right_down=0x7f02007a;
        public static final int btn_text_style_halign_right_normal=0x7f02007b;
        public static final int btn_text_style_layouth=0x7f02007c;
        public static final int btn_text_style_layouth_down=0x7f02007d;
        public static final int btn_text_style_layouth_normal=0x7f02007e;
        public static final int btn_text_style_layoutv=0x7f02007f;
        public static final int btn_text_style_layoutv_down=0x7f020080;
        public static final int btn_text_style_layoutv_normal=0x7f020081;
        public static final int btn_text_style_valign_center=0x7f020082;
        /**
         * valign_center_bottom and its two variants (0x83 to 0x85) sit between valign_center at
         * 0x82 and valign_center_down at 0x86. After the shared prefix valign_center_, the letter
         * 'b' sorts ahead of 'd' and 'n'.
         */
        public static final int btn_text_style_valign_center_bottom=0x7f020083;
        public static final int btn_text_style_valign_center_bottom_down=0x7f020084;
        public static final int btn_text_style_valign_center_bottom_normal=0x7f020085;
        public static final int btn_text_style_valign_center_down=0x7f020086;
        public static final int btn_text_style_valign_center_normal=0x7f020087;
        public static final int btn_text_style_valign_top=0x7f020088;
        public static final int btn_text_style_valign_top_down=0x7f020089;
        public static final int btn_text_style_valign_top_normal=0x7f02008a;
        /**
         * btn_textstyle_* follows the whole btn_text_style_* block instead of mixing with it. At
         * the ninth character, '_' (0x5f) is compared with 's' (0x73), and the underscore is
         * lower.
         */
        public static final int btn_textstyle_bigsize=0x7f02008b;
        public static final int btn_textstyle_bigsize_down=0x7f02008c;
        public static final int btn_textstyle_bigsize_normal=0x7f02008d;
        public static final int btn_textstyle_smallsize=0x7f02008e;
        public static final int btn_textstyle_smallsize_down=0x7f02008f;
        public static final int btn_textstyle_smallsize_normal=0x7f020090;
        public static final int btn_viewphotoactivity_edit=0x7f020091;
        public static final int btn_viewphotoactivity_edit_down=0x7f020092;
        public static final int btn_viewphotoactivity_edit_normal=0x7f020093;
        /**
         * Every button_* name follows every btn_* name, because 'u' is higher than 't' at the
         * second character, so the button_* group starts at 0x7f020094.
         */
        public static final int button_auto_save_down=0x7f020094;
        public static final int button_auto_save_normal=0x7f020095;
        public static final int button_auto_save_selector=0x7f020096;
        public static final int button_beautiful_card_back_down=0x7f020097;
        public static final int button_beautiful_card_back_normal=0x7f020098;
        public static final int button_beautiful_card_back_selector=0x7f020099;
        public static final int button_clear_edit_down=0x7f02009a;
        public static final int button_clear_edit_normal=0x7f02009b;
        public static final int button_clear_edit_selector=0x7f02009c;
        public static final int button_close_popup=0x7f02009d;
        public static final int button_common_selector=0x7f02009e;
        public static final int button_download_down=0x7f02009f;
        public static final int button_download_normal=0x7f0200a0;
        /**
         * button_download_or_use_* (0xa1 to 0xa3) sits between button_download_normal (0xa0) and
         * button_download_selector (0xa4), because 'o' falls between 'n' and 's'. As a result, the
         * button_download selector is not adjacent to its own _down and _normal entries.
         */
        public static final int button_download_or_use_down=0x7f0200a1;
        public static final int button_download_or_use_normal=0x7f0200a2;
        public static final int button_download_or_use_selector=0x7f0200a3;
        public static final int button_download_selector=0x7f0200a4;
        public static final int button_keyboard_down=0x7f0200a5;
        public static final int button_keyboard_normal=0x7f0200a6;
        public static final int button_keyboard_selector=0x7f0200a7;
        public static final int button_more_fodder_download_down=0x7f0200a8;
        public static final int button_more_fodder_download_normal=0x7f0200a9;
        public static final int button_more_fodder_download_selector=0x7f0200aa;
        public static final int button_red_edge_selector=0x7f0200ab;
        public static final int button_red_selector=0x7f0200ac;
        public static final int button_red_share_selector=0x7f0200ad;
        public static final int button_red_share_small_selector=0x7f0200ae;
        public static final int button_text_down=0x7f0200af;
        public static final int button_text_normal=0x7f0200b0;
        public static final int button_text_selector=0x7f0200b1;
        public static final int button_text_template_more_selector=0x7f0200b2;
        /**
         * buttonstyle comes after all button_* names because, after the shared prefix "button",
         * 's' is higher than '_'. Its _down and _normal forms follow at 0xb4 and 0xb5.
         */
        public static final int buttonstyle=0x7f0200b3;
        public static final int buttonstyle_down=0x7f0200b4;
        public static final int buttonstyle_normal=0x7f0200b5;
        public static final int checkbox_bg=0x7f0200b6;
        public static final int checkbox_gray_bg=0x7f0200b7;
        public static final int collapse=0x7f0200b8;
        public static final int collapse_pressed=0x7f0200b9;
        public static final int del_layer=0x7f0200ba;
        public static final int del_layer_down=0x7f0200bb;
        public static final int del_layer_selector=0x7f0200bc;
        public static final int dialog_buttonstyle=0x7f0200bd;
        public static final int dialog_buttonstyle_down=0x7f0200be;
        public static final int dialog_buttonstyle_normal=0x7f0200bf;
        /**
         * dimens carries the same type byte 0x02 as every other constant here. It takes entry
         * 0x00c0, between dialog_buttonstyle_normal and edit_normal, purely by name order.
         */
        public static final int dimens=0x7f0200c0;
        public static final int edit_normal=0x7f0200c1;
        public static final int edit_press=0x7f0200c2;
        public static final int edittext_bottom_border=0x7f0200c3;
        public static final int edittext_extend_bk=0x7f0200c4;
        public static final int expand=0x7f0200c5;
        public static final int expand_pressed=0x7f0200c6;
        public static final int filter_item_bg=0x7f0200c7;
        public static final int filter_item_bg_state=0x7f0200c8;
        public static final int filter_item_bkg_sel=0x7f0200c9;
        public static final int filter_item_border=0x7f0200ca;
        public static final int filter_item_mask=0x7f0200cb;
        public static final int filter_item_select_border=0x7f0200cc;
        public static final int filter_jp1_overlay=0x7f0200cd;
        public static final int filter_popup_bk=0x7f0200ce;
        /**
         * The filter_sample* ids follow name order, not the number in the name. filter_sample0 is
         * 0xcf and filter_sample1 is 0xd0, then filter_sample10 through filter_sample18 take 0xd1
         * to 0xd9, and filter_sample2 comes only at 0xda. So 0x7f0200cf + 2 is filter_sample10,
         * not filter_sample2, and turning a sample number into an id needs the named constant.
         */
        public static final int filter_sample0=0x7f0200cf;
        public static final int filter_sample1=0x7f0200d0;
        public static final int filter_sample10=0x7f0200d1;
        public static final int filter_sample11=0x7f0200d2;
        public static final int filter_sample12=0x7f0200d3;
        public static final int filter_sample13=0x7f0200d4;
        public static final int filter_sample14=0x7f0200d5;
        public static final int filter_sample15=0x7f0200d6;
        public static final int filter_sample16=0x7f0200d7;
        public static final int filter_sample17=0x7f0200d8;
        public static final int filter_sample18=0x7f0200d9;
        public static final int filter_sample2=0x7f0200da;
        /**
         * filter_sample20 to filter_sample25 (0xdb to 0xe0) follow filter_sample2 and precede
         * filter_sample3 (0xe1), and filter_sample8 and filter_sample9 close the run at 0xe2 and
         * 0xe3. The run holds 21 constants, from 0xcf to 0xe3.
         */
        public static final int filter_sample20=0x7f0200db;
        public static final int filter_sample21=0x7f0200dc;
        public static final int filter_sample22=0x7f0200dd;
        public static final int filter_sample23=0x7f0200de;
        public static final int filter_sample24=0x7f0200df;
        public static final int filter_sample25=0x7f0200e0;
        public static final int filter_sample3=0x7f0200e1;
        public static final int filter_sample8=0x7f0200e2;
        public static final int filter_sample9=0x7f0200e3;
        public static final int flip_tip=0x7f0200e4;
        public static final int flip_tip_button_text_color_selector=0x7f0200e5;
        public static final int fodder_download_down=0x7f0200e6;
        public static final int fodder_download_normal=0x7f0200e7;
        public static final int fodder_download_selector=0x7f0200e8;
        public static final int gifview=0x7f0200e9;
        public static final int guid_takephoto=0x7f0200ea;
        public static final int guide_platform_flag=0x7f0200eb;
        /**
         * ic_launcher (0xec) sorts before ico_bar_back (0xed). At the third character, ic_ has '_'
         * where ico has 'o', and '_' is lower.
         */
        public static final int ic_launcher=0x7f0200ec;
        public static final int ico_bar_back=0x7f0200ed;
        public static final int ico_bar_back_down=0x7f0200ee;
        public static final int ico_bar_back_down_about=0x7f0200ef;
        public static final int ico_bar_rightarray_normal=0x7f0200f0;
        public static final int ico_bar_rightarray_pressed=0x7f0200f1;
        public static final int ico_bar_rightarray_select=0x7f0200f2;
        public static final int ico_bar_setting=0x7f0200f3;
        /**
         * Names are ordered exactly as spelled. ico_callapse and its four companions (0xf4 to
         * 0xf8) sort ahead of ico_camera (0xf9) on the letter 'l' against 'm'.
         */
        public static final int ico_callapse=0x7f0200f4;
        public static final int ico_callapse_background_selector=0x7f0200f5;
        public static final int ico_callapse_black=0x7f0200f6;
        public static final int ico_callapse_pressed=0x7f0200f7;
        public static final int ico_callapse_selector=0x7f0200f8;
        public static final int ico_camera=0x7f0200f9;
        public static final int ico_camera_focus=0x7f0200fa;
        public static final int ico_camera_focused=0x7f0200fb;
        public static final int ico_camera_pressed=0x7f0200fc;
        public static final int ico_camera_selector=0x7f0200fd;
        public static final int ico_checkbox_bg=0x7f0200fe;
        public static final int ico_checkbox_checked=0x7f0200ff;
        /**
         * Here the entry index passes 0x00ff. ico_checkbox_checked is 0x7f0200ff and
         * ico_checkbox_gray is 0x7f020100, so the increment carries into the third byte and the
         * ids keep rising without touching the type byte.
         */
        public static final int ico_checkbox_gray=0x7f020100;
        public static final int ico_checkbox_gray_checked=0x7f020101;
        public static final int ico_close_popup=0x7f020102;
        public static final int ico_close_popup_pressed=0x7f020103;
        public static final int ico_del_gray=0x7f020104;
        public static final int ico_delete=0x7f020105;
        public static final int ico_delete_pressed=0x7f020106;
        public static final int ico_expand_down=0x7f020107;
        public static final int ico_expand_normal=0x7f020108;
        public static final int ico_expand_selector=0x7f020109;
        public static final int ico_filter_backward=0x7f02010a;
        public static final int ico_filter_forward=0x7f02010b;
        public static final int ico_filter_selected=0x7f02010c;
        public static final int ico_lock=0x7f02010d;
        public static final int ico_new=0x7f02010e;
        public static final int ico_pingtu=0x7f02010f;
        public static final int ico_pingtu_pressed=0x7f020110;
        public static final int ico_pulldown=0x7f020111;
        public static final int ico_share=0x7f020112;
        public static final int ico_share_pressed=0x7f020113;
        public static final int ico_sticker=0x7f020114;
        public static final int ico_sticker_pressed=0x7f020115;
        public static final int ico_sticker_selector=0x7f020116;
        public static final int ico_unexpand_down=0x7f020117;
        public static final int ico_unexpand_normal=0x7f020118;
        public static final int ico_unexpand_selector=0x7f020119;
        /**
         * The icon_* names come after every ico_* name because 'n' is higher than '_' at the
         * fourth character, so they start at 0x11a. The three flash modes (auto, off, on) each
         * take a stem and two variants, from 0x11a to 0x122.
         */
        public static final int icon_camera_flash_auto=0x7f02011a;
        public static final int icon_camera_flash_auto_down=0x7f02011b;
        public static final int icon_camera_flash_auto_normal=0x7f02011c;
        public static final int icon_camera_flash_off=0x7f02011d;
        public static final int icon_camera_flash_off_down=0x7f02011e;
        public static final int icon_camera_flash_off_normal=0x7f02011f;
        public static final int icon_camera_flash_on=0x7f020120;
        public static final int icon_camera_flash_on_down=0x7f020121;
        public static final int icon_camera_flash_on_normal=0x7f020122;
        public static final int icon_font_default=0x7f020123;
        public static final int icon_new_function=0x7f020124;
        public static final int icon_prompt=0x7f020125;
        public static final int icon_save_path_selected=0x7f020126;
        public static final int icon_share_saved=0x7f020127;
        public static final int icon_template_more_down=0x7f020128;
        public static final int icon_template_more_h=0x7f020129;
        public static final int icon_template_more_normal=0x7f02012a;
        public static final int icon_template_more_selector=0x7f02012b;
        public static final int icon_template_more_v=0x7f02012c;
        public static final int icon_title_back_down=0x7f02012d;
        public static final int icon_title_back_normal=0x7f02012e;
        public static final int icon_title_back_selector=0x7f02012f;
        public static final int icon_warn=0x7f020130;
        public static final int invalid_default=0x7f020131;
        public static final int item_beautiful_text_list_view_selector=0x7f020132;
        public static final int item_beautiful_text_list_view_text_selector=0x7f020133;
        public static final int item_font_list_view_text_selector=0x7f020134;
        /**
         * label_bk1 to label_bk4 take 0x135 to 0x138 in numeric order because each suffix is a
         * single digit. The label_bk_sample* groups follow from 0x139, since '_' (0x5f) sorts
         * after the digits.
         */
        public static final int label_bk1=0x7f020135;
        public static final int label_bk2=0x7f020136;
        public static final int label_bk3=0x7f020137;
        public static final int label_bk4=0x7f020138;
        public static final int label_bk_sample1_down=0x7f020139;
        public static final int label_bk_sample1_normal=0x7f02013a;
        public static final int label_bk_sample1_selector=0x7f02013b;
        public static final int label_bk_sample2_down=0x7f02013c;
        public static final int label_bk_sample2_normal=0x7f02013d;
        public static final int label_bk_sample2_selector=0x7f02013e;
        public static final int label_bk_sample3_down=0x7f02013f;
        public static final int label_bk_sample3_normal=0x7f020140;
        public static final int label_bk_sample3_selector=0x7f020141;
        public static final int label_bk_sample4_down=0x7f020142;
        public static final int label_bk_sample4_normal=0x7f020143;
        public static final int label_bk_sample4_selector=0x7f020144;
        public static final int label_dot=0x7f020145;
        public static final int layer_rightmenubtn_bg=0x7f020146;
        public static final int list_icon_about=0x7f020147;
        public static final int list_icon_checkupdate=0x7f020148;
        public static final int list_icon_enter=0x7f020149;
        public static final int list_icon_enter_down=0x7f02014a;
        public static final int list_icon_enter_normal=0x7f02014b;
        public static final int list_icon_feedback=0x7f02014c;
        public static final int list_icon_new=0x7f02014d;
        public static final int list_icon_save_path=0x7f02014e;
        public static final int more_fodder_cover_selector=0x7f02014f;
        public static final int more_fodder_detail_progress_bar=0x7f020150;
        public static final int more_fodder_list_group_bk_selector=0x7f020151;
        public static final int more_fodder_progress_bar=0x7f020152;
        public static final int next_normal=0x7f020153;
        public static final int next_press=0x7f020154;
        public static final int no_data_bg=0x7f020155;
        /**
         * no_image_big_h, no_image_big_v, no_image_h and no_image_v take 0x156 to 0x159. The big_
         * forms sort first because 'b' is lower than 'h' and 'v'.
         */
        public static final int no_image_big_h=0x7f020156;
        public static final int no_image_big_v=0x7f020157;
        public static final int no_image_h=0x7f020158;
        public static final int no_image_v=0x7f020159;
        public static final int oval_gray_33=0x7f02015a;
        public static final int photolist_item_state=0x7f02015b;
        public static final int press_state_gray=0x7f02015c;
        public static final int press_state_gray_oval=0x7f02015d;
        public static final int preview_sticker_bg=0x7f02015e;
        public static final int progressbar_style=0x7f02015f;
        public static final int raduis_gray_33_bg=0x7f020160;
        public static final int raduis_white_bg=0x7f020161;
        public static final int rotate_layer=0x7f020162;
        public static final int seekbar_diy_progress_bkg=0x7f020163;
        public static final int seekbar_diy_thumb_bkg=0x7f020164;
        public static final int seekbar_diy_thumb_bkg_down=0x7f020165;
        public static final int seekbar_textstyle_color_progress=0x7f020166;
        public static final int seekbar_textstyle_process=0x7f020167;
        public static final int selector_tab_color=0x7f020168;
        public static final int share_icon_friends=0x7f020169;
        public static final int share_icon_more=0x7f02016a;
        public static final int share_icon_qq=0x7f02016b;
        public static final int share_icon_qzone=0x7f02016c;
        public static final int share_icon_weixin=0x7f02016d;
        public static final int share_qzone_album_bg=0x7f02016e;
        public static final int share_qzone_img_bg=0x7f02016f;
        public static final int spliter=0x7f020170;
        /**
         * start (0x171) precedes start_bkg_0 through start_bkg_4 (0x172 to 0x176). So start_bkg_k
         * is 0x7f020172 + k for k from 0 to 4.
         */
        public static final int start=0x7f020171;
        public static final int start_bkg_0=0x7f020172;
        public static final int start_bkg_1=0x7f020173;
        public static final int start_bkg_2=0x7f020174;
        public static final int start_bkg_3=0x7f020175;
        public static final int start_bkg_4=0x7f020176;
        public static final int sticker_tab_selected=0x7f020177;
        public static final int tab_btn_color=0x7f020178;
        public static final int tab_diy_layout=0x7f020179;
        public static final int tab_diy_layout_selected=0x7f02017a;
        public static final int tab_right_btn_color=0x7f02017b;
        public static final int tab_state=0x7f02017c;
        public static final int tab_sticker_state=0x7f02017d;
        /**
         * tabbtn_bkg_sel (0x17e) comes after every tab_* name, because at the fourth character '_'
         * is lower than 'b'.
         */
        public static final int tabbtn_bkg_sel=0x7f02017e;
        public static final int textstyle_color_border=0x7f02017f;
        public static final int tips_diy_bkg=0x7f020180;
        public static final int tips_diy_imagelayer=0x7f020181;
        public static final int tips_flip_to_browse=0x7f020182;
        public static final int tips_ikown=0x7f020183;
        public static final int tips_meiwen=0x7f020184;
        public static final int tips_meiwen_btn=0x7f020185;
        public static final int tips_switchlayers=0x7f020186;
        public static final int tips_switchlayers_text=0x7f020187;
        public static final int title_close_normal=0x7f020188;
        public static final int title_close_pressed=0x7f020189;
        public static final int title_close_selector=0x7f02018a;
        /**
         * The block from 0x18b to 0x1c1 shares one name prefix and is numbered by the same rule as
         * everything else, so it forms one contiguous range. Its three gradient entries take 0x18b
         * to 0x18d.
         */
        public static final int umeng_common_gradient_green=0x7f02018b;
        public static final int umeng_common_gradient_orange=0x7f02018c;
        public static final int umeng_common_gradient_red=0x7f02018d;
        public static final int umeng_fb_arrow_right=0x7f02018e;
        public static final int umeng_fb_back_normal=0x7f02018f;
        public static final int umeng_fb_back_selected=0x7f020190;
        public static final int umeng_fb_back_selector=0x7f020191;
        public static final int umeng_fb_bar_bg=0x7f020192;
        public static final int umeng_fb_btn_bg_selector=0x7f020193;
        public static final int umeng_fb_conversation_bg=0x7f020194;
        public static final int umeng_fb_gradient_green=0x7f020195;
        public static final int umeng_fb_gradient_orange=0x7f020196;
        public static final int umeng_fb_gray_frame=0x7f020197;
        public static final int umeng_fb_list_item=0x7f020198;
        public static final int umeng_fb_list_item_pressed=0x7f020199;
        public static final int umeng_fb_list_item_selector=0x7f02019a;
        public static final int umeng_fb_logo=0x7f02019b;
        public static final int umeng_fb_point_new=0x7f02019c;
        public static final int umeng_fb_point_normal=0x7f02019d;
        public static final int umeng_fb_reply_left_bg=0x7f02019e;
        public static final int umeng_fb_reply_right_bg=0x7f02019f;
        public static final int umeng_fb_see_list_normal=0x7f0201a0;
        public static final int umeng_fb_see_list_pressed=0x7f0201a1;
        public static final int umeng_fb_see_list_selector=0x7f0201a2;
        public static final int umeng_fb_statusbar_icon=0x7f0201a3;
        public static final int umeng_fb_submit_selector=0x7f0201a4;
        public static final int umeng_fb_tick_normal=0x7f0201a5;
        public static final int umeng_fb_tick_selected=0x7f0201a6;
        public static final int umeng_fb_tick_selector=0x7f0201a7;
        public static final int umeng_fb_top_banner=0x7f0201a8;
        public static final int umeng_fb_user_bubble=0x7f0201a9;
        public static final int umeng_fb_write_normal=0x7f0201aa;
        public static final int umeng_fb_write_pressed=0x7f0201ab;
        public static final int umeng_fb_write_selector=0x7f0201ac;
        /**
         * The holo_light check-box names put check_off before check_on, and within each the order
         * is focused, plain, pressed, because 'f' < 'h' < 'p'. The off entries are 0x1ad to 0x1af
         * and the on entries 0x1b0 to 0x1b2.
         */
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201ad;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0201ae;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201af;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201b0;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0201b1;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201b2;
        /**
         * The cancel and ok button groups each hold four ids in the order focused, normal,
         * selector, tap (f < n < s < t). Cancel takes 0x1b3 to 0x1b6 and ok takes 0x1b9 to 0x1bc,
         * with the check and close selectors between them at 0x1b7 and 0x1b8.
         */
        public static final int umeng_update_button_cancel_bg_focused=0x7f0201b3;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0201b4;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0201b5;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0201b6;
        public static final int umeng_update_button_check_selector=0x7f0201b7;
        public static final int umeng_update_button_close_bg_selector=0x7f0201b8;
        public static final int umeng_update_button_ok_bg_focused=0x7f0201b9;
        public static final int umeng_update_button_ok_bg_normal=0x7f0201ba;
        public static final int umeng_update_button_ok_bg_selector=0x7f0201bb;
        public static final int umeng_update_button_ok_bg_tap=0x7f0201bc;
        public static final int umeng_update_close_bg_normal=0x7f0201bd;
        public static final int umeng_update_close_bg_tap=0x7f0201be;
        public static final int umeng_update_dialog_bg=0x7f0201bf;
        public static final int umeng_update_title_bg=0x7f0201c0;
        public static final int umeng_update_wifi_disable=0x7f0201c1;
        public static final int upload_button_textcolor_state=0x7f0201c2;
        /**
         * The double underscore is part of the name and sorts like any other character. The seven
         * vpi__tab_* ids run from 0x1c3 to 0x1c9, with indicator first, then selected before
         * unselected, and focused, plain, pressed within each.
         */
        public static final int vpi__tab_indicator=0x7f0201c3;
        public static final int vpi__tab_selected_focused_holo=0x7f0201c4;
        public static final int vpi__tab_selected_holo=0x7f0201c5;
        public static final int vpi__tab_selected_pressed_holo=0x7f0201c6;
        public static final int vpi__tab_unselected_focused_holo=0x7f0201c7;
        public static final int vpi__tab_unselected_holo=0x7f0201c8;
        public static final int vpi__tab_unselected_pressed_holo=0x7f0201c9;
        /**
         * The last name-ordered constant takes entry 0x01ca, which is 458, matching its zero-based
         * position in the list.
         */
        public static final int weibo_act_icon=0x7f0201ca;

        /**
         * transparent is declared apart from the name-ordered list but still takes the next free
         * entry, 0x01cb (459). The 460 ids in this class therefore cover entries 0 to 459 once
         * each, and any further drawable id needs an entry not already used here.
         */
        public static final int transparent = 0x7f0201cb;
    }
