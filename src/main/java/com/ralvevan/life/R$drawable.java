/*
 * Lists the int ids of the drawable resources, which Android calls such as
 * Resources.getDrawable(id) or ImageView.setImageResource(id) resolve to the image. Each id has
 * top byte 0x7f and second byte 0x02. The low 16 bits count up from 0x0000 by one per field in
 * declaration order, the two Javadoc-commented fields included, and end at 0x010c. Only the second
 * byte keeps these apart from other resource kinds: R$anim.bar_to_left_in is 0x7f040000, while
 * about_foot_logo here is 0x7f020000.
 */
package com.ralvevan.life;

/**
 * Every member is a public static final int with a literal value, so javac copies the number into
 * each class that reads it. A reader compiled against an older copy keeps the old id until it is
 * rebuilt too. Such constants can also serve as switch case labels, and because no two fields here
 * share a value, a switch over these ids gets no duplicate cases.
 */
public final class R$drawable {
    /**
     * Entry 0 of the class. In decimal, 0x7f020000 is 2130837504, which is what logging this field
     * as an int prints, and each later field is one higher.
     */
    public static final int about_foot_logo=0x7f020000;
    public static final int about_logo=0x7f020001;
    public static final int add_new_image_icon=0x7f020002;
    public static final int balloon_1=0x7f020003;
    public static final int balloon_2=0x7f020004;
    public static final int baoliao_choose_images_grid_background=0x7f020005;
    public static final int bottom_shadow_bg=0x7f020006;
    public static final int btn_black_send=0x7f020007;
    public static final int btn_comment_black_selector=0x7f020008;
    public static final int btn_common_bg_normal=0x7f020009;
    public static final int btn_common_bg_selected=0x7f02000a;
    public static final int btn_common_selector=0x7f02000b;
    public static final int btn_navigate_bar_bg=0x7f02000c;
    public static final int btn_send=0x7f02000d;
    public static final int btn_send_black_color_selector=0x7f02000e;
    public static final int btn_send_black_press=0x7f02000f;
    public static final int btn_send_black_selector=0x7f020010;
    public static final int btn_send_color_selector=0x7f020011;
    public static final int btn_send_press=0x7f020012;
    /**
     * Entry 0x13, or 19. The next two fields carry Javadoc but still take 0x14 and 0x15, so a
     * comment between fields neither skips nor reserves an id.
     */
    public static final int btn_send_selector=0x7f020013;
    /** cell 背景
     */
    public static final int cell_bg_corners=0x7f020014;
    /** cell header 背景
     */
    public static final int cell_header_bg_corners=0x7f020015;
    /**
     * Entry 0x16, or 22, directly after cell_header_bg_corners at 0x15, so numbering carries on
     * unbroken past the commented fields.
     */
    public static final int channel_bar_selected_cover=0x7f020016;
    public static final int checkbox_normal=0x7f020017;
    public static final int checkbox_selected=0x7f020018;
    public static final int checkebox_selector=0x7f020019;
    public static final int comment_box=0x7f02001a;
    public static final int comment_bt_black=0x7f02001b;
    public static final int comment_bt_black_press=0x7f02001c;
    public static final int comment_floor=0x7f02001d;
    public static final int comment_hot=0x7f02001e;
    public static final int comment_list_title_bg=0x7f02001f;
    public static final int comment_menu_bg=0x7f020020;
    public static final int comment_outside_mask=0x7f020021;
    public static final int comment_pic_list_title_bg=0x7f020022;
    public static final int comment_support_up_1=0x7f020023;
    public static final int comment_title_bottom_split_line=0x7f020024;
    public static final int comment_title_split_line_point=0x7f020025;
    public static final int comment_up=0x7f020026;
    public static final int comment_up_and_trans_bg=0x7f020027;
    public static final int comment_up_highnight=0x7f020028;
    /**
     * Entry 0x29, which is 41 and not 29. The suffix is hex, so reading it as decimal points at
     * the wrong field.
     */
    public static final int default_app_icon=0x7f020029;
    public static final int default_comment_user_man_icon=0x7f02002a;
    public static final int default_comment_user_woman_icon=0x7f02002b;
    public static final int default_ptr_flip=0x7f02002c;
    public static final int default_ptr_rotate=0x7f02002d;
    public static final int detail_title_bar=0x7f02002e;
    public static final int download_btn=0x7f02002f;
    public static final int download_nor_btn=0x7f020030;
    public static final int download_press_btn=0x7f020031;
    public static final int drawable_arrow=0x7f020032;
    public static final int edit_text_bg_selector=0x7f020033;
    public static final int edit_text_border=0x7f020034;
    public static final int edit_text_border_black=0x7f020035;
    public static final int edit_text_highlight_bg=0x7f020036;
    public static final int edit_text_normal_bg=0x7f020037;
    /**
     * Subtracting the class base gives the position: 0x7f020038 minus 0x7f020000 is 0x38, or 56,
     * so exactly 56 fields are declared above this one.
     */
    public static final int feedbackl_time_bg_corners=0x7f020038;
    public static final int flag_ad_icon=0x7f020039;
    public static final int flag_flash_icon=0x7f02003a;
    public static final int flag_live=0x7f02003b;
    public static final int flag_mbolg_icon=0x7f02003c;
    public static final int flag_new_message_icon=0x7f02003d;
    public static final int flag_scoop_icon=0x7f02003e;
    public static final int flag_special_icon=0x7f02003f;
    public static final int flag_video_icon=0x7f020040;
    public static final int flag_vote_icon=0x7f020041;
    public static final int grid_cell_bg_normal=0x7f020042;
    public static final int grid_cell_bg_selected=0x7f020043;
    public static final int grid_cell_selector=0x7f020044;
    public static final int guid_background=0x7f020045;
    public static final int guid_img1=0x7f020046;
    public static final int guid_img2=0x7f020047;
    public static final int guid_page_indicator=0x7f020048;
    public static final int guid_page_indicator_focused=0x7f020049;
    public static final int guid_page_indicator_selector=0x7f02004a;
    public static final int guid_repeat_bg=0x7f02004b;
    /**
     * Splitting an id shows its parts. For 0x7f02004c, id >>> 24 is 0x7f, (id >>> 16) & 0xff is
     * 0x02 and id & 0xffff is 0x4c. A logged 2130837580 minus 2130837504 gives 76, or 0x4c, which
     * is this field.
     */
    public static final int icon=0x7f02004c;
    public static final int icon_louzhu_mark=0x7f02004d;
    public static final int icon_right_arrow=0x7f02004e;
    public static final int icon_sub_navigation_mark=0x7f02004f;
    public static final int image_download_bg=0x7f020050;
    public static final int image_download_line=0x7f020051;
    public static final int image_mark_icon=0x7f020052;
    public static final int indicator_arrow=0x7f020053;
    public static final int indicator_bg_bottom=0x7f020054;
    public static final int indicator_bg_top=0x7f020055;
    public static final int input_common_bg_focus=0x7f020056;
    public static final int input_common_bg_normal=0x7f020057;
    public static final int input_common_bg_selector=0x7f020058;
    public static final int life_channel_list_item_default_image=0x7f020059;
    public static final int list_default_image=0x7f02005a;
    public static final int list_divider_line=0x7f02005b;
    public static final int list_head_default_image=0x7f02005c;
    public static final int list_item_focus=0x7f02005d;
    public static final int list_item_normal=0x7f02005e;
    public static final int list_photo_default_image=0x7f02005f;
    /**
     * Entry 0x60, or 96. Adding one to this id gives the next declared field, list_separator_line,
     * but only because this class numbers its fields in order.
     */
    public static final int list_selector=0x7f020060;
    public static final int list_separator_line=0x7f020061;
    public static final int list_separator_line_repeat=0x7f020062;
    public static final int list_topic_default_image=0x7f020063;
    public static final int listview_divider=0x7f020064;
    public static final int load_list_error_icon=0x7f020065;
    public static final int loading_bar_bg=0x7f020066;
    public static final int login_qq_icon=0x7f020067;
    public static final int member_card=0x7f020068;
    public static final int member_card_background=0x7f020069;
    public static final int menu_exit=0x7f02006a;
    public static final int menu_setting=0x7f02006b;
    public static final int navigate_selected_repeat_bg=0x7f02006c;
    public static final int navigation_back_icon_sub=0x7f02006d;
    public static final int navigation_back_icon_top=0x7f02006e;
    public static final int navigation_bar_cover=0x7f02006f;
    public static final int navigation_bar_text_color=0x7f020070;
    public static final int navigation_close_icon=0x7f020071;
    public static final int navigation_comment_count_background=0x7f020072;
    public static final int navigation_comment_count_black_background=0x7f020073;
    public static final int navigation_detail_button_border=0x7f020074;
    public static final int navigation_down_arrow_icon=0x7f020075;
    public static final int navigation_logo=0x7f020076;
    public static final int navigation_selected=0x7f020077;
    public static final int navigation_share_icon=0x7f020078;
    public static final int navigation_top_button_border=0x7f020079;
    public static final int navigation_up_arrow_icon=0x7f02007a;
    public static final int navigation_user_icon=0x7f02007b;
    public static final int new_thread_button=0x7f02007c;
    public static final int news_detail_help=0x7f02007d;
    public static final int news_list_head_title_bg=0x7f02007e;
    public static final int news_loading_icon=0x7f02007f;
    public static final int page_indicator=0x7f020080;
    public static final int page_indicator_focused=0x7f020081;
    public static final int page_indicator_selector=0x7f020082;
    public static final int photo_detail_default_image=0x7f020083;
    public static final int photo_detail_scroll_bg=0x7f020084;
    public static final int photo_list_image_icon=0x7f020085;
    public static final int photo_title_picture_count_icon=0x7f020086;
    public static final int popwindow_buttons_layout_background=0x7f020087;
    public static final int popwindow_select_image_cancel_button=0x7f020088;
    public static final int popwindow_select_image_common_button=0x7f020089;
    public static final int reply_button_icon=0x7f02008a;
    public static final int setting_cell_ck_bg_checked=0x7f02008b;
    public static final int setting_cell_ck_bg_uncheck=0x7f02008c;
    public static final int setting_cell_icon_auto_load=0x7f02008d;
    public static final int setting_cell_icon_clean=0x7f02008e;
    public static final int setting_cell_icon_font_size=0x7f02008f;
    public static final int setting_cell_icon_like=0x7f020090;
    public static final int setting_cell_icon_push=0x7f020091;
    public static final int setting_cell_icon_qzone=0x7f020092;
    public static final int setting_cell_icon_sina_weibo=0x7f020093;
    public static final int setting_cell_icon_tencent_weibo=0x7f020094;
    public static final int setting_checked_bg=0x7f020095;
    public static final int setting_icon_mutick_bg_checked=0x7f020096;
    public static final int setting_icon_mutick_bg_uncheck=0x7f020097;
    public static final int setting_list_item_right_icon=0x7f020098;
    public static final int setting_message_new_icon=0x7f020099;
    public static final int setting_radio_button=0x7f02009a;
    public static final int setting_table_border_bg=0x7f02009b;
    /**
     * Entry 0x9c, or 156, decimal 2130837660.
     */
    public static final int setting_unchecked_bg=0x7f02009c;
    public static final int share_button_hightlight=0x7f02009d;
    public static final int share_button_normal=0x7f02009e;
    public static final int share_icon=0x7f02009f;
    public static final int share_platform_qq=0x7f0200a0;
    public static final int share_platform_qzone=0x7f0200a1;
    public static final int share_platform_sina_weibo=0x7f0200a2;
    public static final int share_platform_weixin_cricle=0x7f0200a3;
    public static final int share_platform_weixin_friends=0x7f0200a4;
    public static final int share_platfrom_tencent_weibo=0x7f0200a5;
    public static final int special_report_section_bg=0x7f0200a6;
    public static final int special_report_section_bg_untran=0x7f0200a7;
    public static final int splash_jump_button=0x7f0200a8;
    public static final int splash_logo_foot=0x7f0200a9;
    public static final int splash_repeat_bg=0x7f0200aa;
    public static final int startbutton=0x7f0200ab;
    public static final int table_cell_border_normal=0x7f0200ac;
    public static final int table_cell_border_selected=0x7f0200ad;
    public static final int table_cell_selector=0x7f0200ae;
    public static final int text_channel_bar_color=0x7f0200af;
    public static final int text_navigate_bar_color=0x7f0200b0;
    public static final int tips_bg=0x7f0200b1;
    public static final int tips_error=0x7f0200b2;
    public static final int tips_smile=0x7f0200b3;
    public static final int tips_success=0x7f0200b4;
    public static final int tips_warning=0x7f0200b5;
    public static final int title_click_bg=0x7f0200b6;
    public static final int title_press_icon=0x7f0200b7;
    public static final int top_shadow_bg=0x7f0200b8;
    /**
     * Entry 0xb9, or 185, with transparent_pic next at 0xba.
     */
    public static final int translucent_background=0x7f0200b9;
    public static final int transparent_pic=0x7f0200ba;
    public static final int umeng_common_gradient_green=0x7f0200bb;
    public static final int umeng_common_gradient_orange=0x7f0200bc;
    public static final int umeng_common_gradient_red=0x7f0200bd;
    public static final int umeng_fb_arrow_right=0x7f0200be;
    public static final int umeng_fb_back_normal=0x7f0200bf;
    public static final int umeng_fb_back_selected=0x7f0200c0;
    public static final int umeng_fb_back_selector=0x7f0200c1;
    public static final int umeng_fb_bar_bg=0x7f0200c2;
    public static final int umeng_fb_btn_bg_selector=0x7f0200c3;
    public static final int umeng_fb_conversation_bg=0x7f0200c4;
    public static final int umeng_fb_gradient_green=0x7f0200c5;
    public static final int umeng_fb_gradient_orange=0x7f0200c6;
    public static final int umeng_fb_gray_frame=0x7f0200c7;
    public static final int umeng_fb_list_item=0x7f0200c8;
    public static final int umeng_fb_list_item_pressed=0x7f0200c9;
    public static final int umeng_fb_list_item_selector=0x7f0200ca;
    public static final int umeng_fb_logo=0x7f0200cb;
    public static final int umeng_fb_point_new=0x7f0200cc;
    public static final int umeng_fb_point_normal=0x7f0200cd;
    public static final int umeng_fb_reply_left_bg=0x7f0200ce;
    public static final int umeng_fb_reply_right_bg=0x7f0200cf;
    public static final int umeng_fb_see_list_normal=0x7f0200d0;
    public static final int umeng_fb_see_list_pressed=0x7f0200d1;
    public static final int umeng_fb_see_list_selector=0x7f0200d2;
    public static final int umeng_fb_statusbar_icon=0x7f0200d3;
    public static final int umeng_fb_submit_selector=0x7f0200d4;
    public static final int umeng_fb_tick_normal=0x7f0200d5;
    public static final int umeng_fb_tick_selected=0x7f0200d6;
    public static final int umeng_fb_tick_selector=0x7f0200d7;
    public static final int umeng_fb_top_banner=0x7f0200d8;
    public static final int umeng_fb_user_bubble=0x7f0200d9;
    public static final int umeng_fb_write_normal=0x7f0200da;
    public static final int umeng_fb_write_pressed=0x7f0200db;
    public static final int umeng_fb_write_selector=0x7f0200dc;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200dd;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0200de;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200df;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200e0;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0200e1;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200e2;
    public static final int umeng_update_button_cancel_bg_focused=0x7f0200e3;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0200e4;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200e5;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200e6;
    public static final int umeng_update_button_check_selector=0x7f0200e7;
    public static final int umeng_update_button_close_bg_selector=0x7f0200e8;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200e9;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200ea;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200eb;
    public static final int umeng_update_button_ok_bg_tap=0x7f0200ec;
    public static final int umeng_update_close_bg_normal=0x7f0200ed;
    public static final int umeng_update_close_bg_tap=0x7f0200ee;
    public static final int umeng_update_dialog_bg=0x7f0200ef;
    public static final int umeng_update_title_bg=0x7f0200f0;
    public static final int umeng_update_wifi_disable=0x7f0200f1;
    public static final int user_center_header_icon=0x7f0200f2;
    public static final int user_center_icon_about=0x7f0200f3;
    public static final int user_center_icon_baoliao=0x7f0200f4;
    public static final int user_center_icon_card=0x7f0200f5;
    public static final int user_center_icon_feedback=0x7f0200f6;
    public static final int user_center_icon_message=0x7f0200f7;
    public static final int user_center_icon_platform=0x7f0200f8;
    public static final int user_center_icon_setting=0x7f0200f9;
    public static final int user_center_separator_line=0x7f0200fa;
    public static final int video_default_image=0x7f0200fb;
    public static final int video_detail_comments_icon=0x7f0200fc;
    public static final int video_image_border=0x7f0200fd;
    public static final int video_item_normal_bg=0x7f0200fe;
    /**
     * Entry 0xff, or 255, decimal 2130837759, the largest id whose entry still fits in one byte.
     */
    public static final int video_item_press_bg=0x7f0200ff;
    /**
     * Entry 0x100, or 256. The count carries into the upper half of the 16-bit entry field, not
     * into the 0x02 type byte, so the id stays 0x7f0201xx and keeps its kind.
     */
    public static final int video_list_play_icon=0x7f020100;
    public static final int video_list_selector=0x7f020101;
    public static final int video_list_time_bg=0x7f020102;
    public static final int video_play_btn=0x7f020103;
    public static final int video_play_normal_icon=0x7f020104;
    public static final int video_play_press_icon=0x7f020105;
    public static final int weibo_mark_icon=0x7f020106;
    public static final int write_comment_cancel_normal=0x7f020107;
    public static final int write_comment_cancel_selected=0x7f020108;
    public static final int write_comment_cancel_selector=0x7f020109;
    public static final int write_comment_submit_normal=0x7f02010a;
    public static final int write_comment_submit_selected=0x7f02010b;
    /**
     * Last and highest id, entry 0x10c or 268, so the class has 269 fields. Any int from
     * 2130837504 to 2130837772 names exactly one field here. An id above 0x7f02010c with the same
     * top two bytes names none.
     */
    public static final int write_comment_submit_selector=0x7f02010c;
}
