/*
 * Holds the int ids of the color resources, which Resources.getColor(id) turns into the actual
 * color. Every id here has top byte 0x7f and second byte 0x09. The 60 fields take each low value
 * from 0x00 to 0x3b exactly once, though not in declaration order.
 */
package com.ralvevan.life;

/**
 * A field's number is a lookup key, not an ARGB value. Where a color int is expected, resolve the
 * id through Resources.getColor first; otherwise the id bits themselves are read as the color.
 */
public final class R$color {
    /**
     * Fields are declared by name, not by id. This first field is entry 0x2d, or 45, while
     * window_bg, declared last, is entry 0.
     */
    public static final int badge_bg_color=0x7f09002d;
    public static final int black_model_button_bg=0x7f09000a;
    public static final int bottom_menu_bar_bg_color=0x7f09002b;
    public static final int channel_bar_item_bg_color=0x7f090030;
    public static final int channel_bar_item_checked_bg_color=0x7f090031;
    public static final int comment_content_text_color=0x7f09001a;
    public static final int comment_num_color=0x7f090016;
    public static final int comment_pic_num_color=0x7f090018;
    public static final int comment_pic_tips_color=0x7f090019;
    public static final int comment_time_text_color=0x7f09001b;
    public static final int comment_tips_color=0x7f090017;
    public static final int common_border_line_color=0x7f090008;
    public static final int common_button_text_color=0x7f09000b;
    public static final int common_solid_color=0x7f090009;
    public static final int edit_text_color=0x7f090027;
    public static final int edit_text_color_hint=0x7f090026;
    public static final int eidt_text_highlight_bg=0x7f090035;
    public static final int grid_line=0x7f09002f;
    public static final int image_gallery_window_bg=0x7f090011;
    public static final int input_box_border_color=0x7f090034;
    public static final int list_abstract_color=0x7f09001f;
    public static final int list_comment_color=0x7f090020;
    public static final int list_comment_split_line_color=0x7f090036;
    public static final int list_header_title_text_color=0x7f09001d;
    public static final int list_item_checked_text_color=0x7f090032;
    public static final int list_item_normal_text_color=0x7f090033;
    public static final int list_photo_comment_color=0x7f090022;
    public static final int list_photo_time_color=0x7f090023;
    public static final int list_photo_title_color=0x7f090021;
    public static final int list_rich_content_text_color=0x7f090010;
    public static final int list_section_bg=0x7f09000e;
    public static final int list_section_text_color=0x7f09000f;
    public static final int list_title_color=0x7f09001e;
    public static final int listview_bg_color=0x7f09002c;
    public static final int navigation_bar_bg=0x7f090001;
    public static final int navigation_bar_common_text_color=0x7f090006;
    public static final int navigation_bar_detail_bg=0x7f090002;
    public static final int navigation_bar_detail_model_title_text_color=0x7f090005;
    public static final int navigation_bar_image_model_bg=0x7f090007;
    public static final int navigation_bar_photo_model_bg=0x7f090003;
    public static final int navigation_bar_title_text_color=0x7f090004;
    public static final int photo_content_summary_text_color=0x7f090013;
    public static final int photo_content_title_text_color=0x7f090012;
    public static final int photo_detail_bg_color=0x7f09002e;
    public static final int readed_news_title_color=0x7f09001c;
    public static final int setting_list_divider_line_color=0x7f090039;
    public static final int setting_list_left_text_color=0x7f090037;
    public static final int setting_list_right_text_color=0x7f090038;
    public static final int special_news_list_item_above_color=0x7f090024;
    public static final int special_news_list_item_after_color=0x7f090025;
    public static final int sub_navigation_bar_bg=0x7f090028;
    public static final int sub_navigation_bar_text_normal_color=0x7f09002a;
    public static final int sub_navigation_bar_text_selected_color=0x7f090029;
    public static final int timeline_home_bg_color=0x7f090015;
    public static final int tip_text_color=0x7f090014;
    /**
     * This field is entry 0x3b, one above the next field's 0x3a. The numbers of adjacent fields
     * therefore say nothing about their declaration order.
     */
    public static final int umeng_fb_color_btn_normal=0x7f09003b;
    public static final int umeng_fb_color_btn_pressed=0x7f09003a;
    public static final int user_center_text_color=0x7f09000d;
    public static final int user_center_window_bg=0x7f09000c;
    /**
     * Lowest id of the class. 0x7f090000 is 2131296256 in decimal, the form an id takes when
     * printed as an int, and the other 59 lie from 2131296257 to 2131296315.
     */
    public static final int window_bg=0x7f090000;
}
