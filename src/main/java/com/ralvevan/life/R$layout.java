/*
 * Gives each of 110 layout names a fixed int constant, so other code can name a layout without
 * writing its number. The class holds only public static final int fields set from literals and an
 * empty constructor, so nothing runs and no call order applies. The fields are sorted by name, and
 * here the values follow that same order, rising by exactly one per field from 2130903040 to
 * 2130903149.
 */
package com.ralvevan.life;

/**
 * Final with only static members, so it cannot be extended. Each field is a compile-time constant,
 * so the compiler copies its number into each class whose source names it. A changed value reaches
 * those classes only when they are recompiled, and any field may serve as a switch case label.
 */
public final class R$layout {
    /**
     * A field's value equals 2130903040 plus its position counted from zero. activity_about is
     * position 0; activity_setting is position 7 and so holds 2130903047; wx_entry_activity, at
     * position 109, holds 2130903149.
     */
    public static final int activity_about = 2130903040;
    public static final int activity_app_list = 2130903041;
    public static final int activity_baoliao_h5 = 2130903042;
    public static final int activity_feedback = 2130903043;
    public static final int activity_guide = 2130903044;
    public static final int activity_login = 2130903045;
    public static final int activity_publish_weibo = 2130903046;
    public static final int activity_setting = 2130903047;
    public static final int activity_share_interface = 2130903048;
    public static final int activity_special_report = 2130903049;
    public static final int activity_web = 2130903050;
    public static final int app_list_item = 2130903051;
    /**
     * R$id has an entry with the same name and the value 2131165312, as it also does for
     * comment_menu, window_navigation_view and window_state_view. The names match, but the numbers
     * and classes differ.
     */
    public static final int baoliao_content_view = 2130903052;
    public static final int baoliao_list_activity = 2130903053;
    public static final int baoliao_new_image_item = 2130903054;
    public static final int baoliao_reply_list_item = 2130903055;
    public static final int channel_bar_item = 2130903056;
    public static final int channel_bar_ui = 2130903057;
    public static final int comment_list_item = 2130903058;
    public static final int comment_menu = 2130903059;
    public static final int common_thread_activity = 2130903060;
    public static final int content_activity = 2130903061;
    public static final int content_ad_layout = 2130903062;
    public static final int content_list_item = 2130903063;
    public static final int detail_layout = 2130903064;
    public static final int feedback_list_item = 2130903065;
    public static final int forum_index_activity = 2130903066;
    public static final int forum_index_list_item = 2130903067;
    public static final int forum_topic_activity = 2130903068;
    public static final int gallery_image_activity = 2130903069;
    public static final int guid_page_indicator = 2130903070;
    public static final int guide_page1 = 2130903071;
    public static final int guide_page2 = 2130903072;
    public static final int home_baoliao_layout = 2130903073;
    public static final int home_channel_layout = 2130903074;
    public static final int hot_thread_header_view = 2130903075;
    public static final int hot_thread_layout = 2130903076;
    public static final int image_detail_layout_new = 2130903077;
    public static final int important_news_layout = 2130903078;
    public static final int life_channel_bottom_layout = 2130903079;
    public static final int life_channel_layout = 2130903080;
    public static final int life_channel_list_item = 2130903081;
    public static final int main_layout = 2130903082;
    public static final int member_card_activity = 2130903083;
    public static final int menu = 2130903084;
    public static final int message_activity = 2130903085;
    public static final int message_fragment = 2130903086;
    public static final int message_list_item = 2130903087;
    public static final int my_baoliao_list_activity = 2130903088;
    public static final int my_forum_center_activity = 2130903089;
    public static final int my_forum_sub_navi_grid_item = 2130903090;
    public static final int my_pm_list_item = 2130903091;
    public static final int my_thread_list_item = 2130903092;
    public static final int my_view_pm_activity = 2130903093;
    public static final int my_view_pm_list_item = 2130903094;
    public static final int navigation_bar_top_ui = 2130903095;
    public static final int new_baoliao_activity = 2130903096;
    public static final int new_thread_avtivity = 2130903097;
    public static final int news_content_view = 2130903098;
    public static final int news_list_item = 2130903099;
    public static final int notification_layout = 2130903100;
    public static final int photo_layout = 2130903101;
    public static final int photo_list_item = 2130903102;
    public static final int play_video_layout = 2130903103;
    public static final int pull_list_image_head = 2130903104;
    public static final int pull_list_item_head = 2130903105;
    public static final int pull_to_refresh_header_horizontal = 2130903106;
    public static final int pull_to_refresh_header_vertical = 2130903107;
    public static final int pull_to_refresh_layout = 2130903108;
    public static final int select_pic_source_dialog = 2130903109;
    public static final int share_interface_item = 2130903110;
    public static final int slider_view_comment = 2130903111;
    public static final int slider_view_item = 2130903112;
    public static final int special_news_list_item = 2130903113;
    public static final int splash = 2130903114;
    public static final int sub_forum_list_item = 2130903115;
    public static final int sub_forum_list_view = 2130903116;
    public static final int thread_list_item = 2130903117;
    public static final int umeng_common_download_notification = 2130903118;
    public static final int umeng_fb_activity_contact = 2130903119;
    public static final int umeng_fb_activity_conversation = 2130903120;
    public static final int umeng_fb_list_header = 2130903121;
    public static final int umeng_fb_list_item = 2130903122;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903123;
    public static final int umeng_update_dialog = 2130903124;
    public static final int user_center_header = 2130903125;
    public static final int user_center_layout = 2130903126;
    public static final int user_center_list_item = 2130903127;
    public static final int view_comment = 2130903128;
    public static final int view_comment_listview = 2130903129;
    public static final int view_commentlistview = 2130903130;
    public static final int view_container = 2130903131;
    public static final int view_image_layout = 2130903132;
    public static final int view_iphone_tree_view_title = 2130903133;
    public static final int view_layout_list_head = 2130903134;
    public static final int view_layout_loading_bar = 2130903135;
    public static final int view_slider_header = 2130903136;
    public static final int view_slider_header_page_indicator = 2130903137;
    public static final int view_special_intro = 2130903138;
    public static final int view_thread_header_layout = 2130903139;
    public static final int view_thread_layout = 2130903140;
    public static final int view_thread_list_item = 2130903141;
    public static final int view_tips = 2130903142;
    public static final int view_tips_empty = 2130903143;
    public static final int view_tips_loading = 2130903144;
    public static final int view_toolbar = 2130903145;
    public static final int window_navigation_view = 2130903146;
    public static final int window_state_view = 2130903147;
    public static final int write_comment_activity = 2130903148;
    /**
     * This is the largest value here, 2130903149. It is still below the smallest R$interpolator
     * value (2131034112) and the smallest R$id value (2131165184), so values from these three
     * classes never coincide.
     */
    public static final int wx_entry_activity = 2130903149;

    /**
     * Every field is static, so an instance carries nothing and is not needed to read a value.
     */
    public R$layout() {
    }
}
