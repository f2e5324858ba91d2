/*
 * Holds the int ids of the dimension resources. Resources.getDimensionPixelSize(id) or
 * getDimension(id) yields the size, because the id is not a measurement itself. All 26 ids start
 * 0x7f06 and take each low value from 0x00 to 0x19 once, assigned out of declaration order.
 */
package com.ralvevan.life;

public final class R$dimen {
    public static final int edit_text_height=0x7f060014;
    public static final int edittext_text_size=0x7f060005;
    public static final int forum_sub_forum_button_text_size=0x7f06000f;
    public static final int forum_title_text_size=0x7f060011;
    public static final int header_footer_left_right_padding=0x7f060003;
    public static final int header_footer_top_bottom_padding=0x7f060004;
    public static final int indicator_corner_radius=0x7f060001;
    public static final int indicator_internal_padding=0x7f060002;
    /**
     * Entry 0 of the class although declared ninth; 0x7f060000 equals 2131099648.
     */
    public static final int indicator_right_padding=0x7f060000;
    public static final int list_comment_text_size=0x7f06000b;
    public static final int list_comment_time_text_size=0x7f06000c;
    public static final int list_header_title_text_size=0x7f060007;
    public static final int list_item_abstract_text_size=0x7f06000a;
    public static final int list_item_commnet_text_size=0x7f060008;
    public static final int list_item_title_text_size=0x7f060009;
    public static final int list_item_padding=0x7f060010;
    public static final int list_section_item_height=0x7f060018;
    public static final int list_section_text_size=0x7f060006;
    public static final int navigation_title_text_size=0x7f060012;
    public static final int setting_list_left_text_size=0x7f06000d;
    public static final int setting_list_right_text_size=0x7f06000e;
    public static final int sub_forum_navigation_item_height=0x7f060013;
    /**
     * Highest entry of the class, 0x19 or 25, which matches the 26 fields counted from 0.
     */
    public static final int sub_forum_navigation_width=0x7f060019;
    public static final int toolbar_height=0x7f060017;
    public static final int window_navigation_button_text_size=0x7f060016;
    public static final int window_navigation_hegiht=0x7f060015;
}
