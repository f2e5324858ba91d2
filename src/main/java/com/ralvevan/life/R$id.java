/*
 * Gives each of 352 names a fixed int constant, so other code can refer to an element by name
 * instead of by a bare number. Nothing here runs: the class holds only public static final int
 * fields set from literals and an empty constructor, so there is no changing state and no order of
 * calls to keep. The fields are sorted by name, comparing characters by code so that capitals come
 * before '_' and '_' before lower-case letters. Their values follow a different order. Values lie
 * between 2131165184 (gridview) and 2131165535 (write_comment_editview).
 */
package com.ralvevan.life;

/**
 * Final with only static members, so it cannot be extended and an instance adds nothing. Under the
 * Java language rules each field is a constant variable (static, final, primitive, initialised by
 * a literal). The compiler therefore copies its number into each class whose source names it. A
 * value changed here reaches those classes only when they are recompiled, and any field may serve
 * as a case label in a switch.
 */
public final class R$id {
    /**
     * Neighbours in this list need not be neighbours in value. about_logo and about_text take
     * 2131165197 and 2131165198, but the next name, account, takes 2131165211 and app_icon takes
     * 2131165275. Adding an offset to one id does not give the id of the next name.
     */
    public static final int about_logo = 2131165197;
    public static final int about_text = 2131165198;
    /**
     * account (2131165211) and password (2131165213) sit two apart, with login_password_layout
     * (2131165212) between them. They belong to one run of values from login_container
     * (2131165208) to btn_quick_login (2131165218), although their names sort far apart.
     */
    public static final int account = 2131165211;
    public static final int app_icon = 2131165275;
    public static final int app_list = 2131165199;
    public static final int app_loading = 2131165200;
    public static final int app_name = 2131165276;
    public static final int baoliao_content_ad_view = 2131165278;
    public static final int baoliao_content_free_reply_layout = 2131165281;
    public static final int baoliao_content_free_reply_list = 2131165282;
    public static final int baoliao_content_gov_reply_layout = 2131165279;
    public static final int baoliao_content_gov_reply_list = 2131165280;
    /**
     * The name baoliao_content_view also exists in R$layout with the value 2130903052, and
     * comment_menu, window_navigation_view and window_state_view are likewise repeated there with
     * other values. Each pair is two separate constants, so code must take the one from the class
     * that matches the use.
     */
    public static final int baoliao_content_view = 2131165312;
    public static final int baoliao_content_webview = 2131165277;
    public static final int baoliao_list_content = 2131165283;
    public static final int baoliao_list_item_comment = 2131165317;
    public static final int baoliao_list_item_image_mark_icon = 2131165316;
    public static final int baoliao_list_item_time = 2131165315;
    public static final int baoliao_list_item_title = 2131165314;
    public static final int baoliao_reply_list_item_content = 2131165285;
    public static final int baoliao_reply_list_item_source = 2131165287;
    public static final int baoliao_reply_list_item_time = 2131165286;
    /**
     * The lowest values go to names spread across the alphabet: gridview 2131165184, webview
     * 2131165185, scrollview 2131165186, then both, disabled and manualOnly at 2131165187 to
     * 2131165189. pullDownFromTop, pullFromEnd, pullFromStart and pullUpFromBottom follow at
     * 2131165190 to 2131165193, then flip and rotate at 2131165194 and 2131165195.
     */
    public static final int both = 2131165187;
    /**
     * The three btn_ entries at 2131165433 to 2131165435 run in the reverse of their name order:
     * btn_take_photo is lowest, then btn_pick_photo, then btn_cancel. btn_login and
     * btn_quick_login sit apart from them at 2131165217 and 2131165218.
     */
    public static final int btn_cancel = 2131165435;
    public static final int btn_login = 2131165217;
    public static final int btn_pick_photo = 2131165434;
    public static final int btn_quick_login = 2131165218;
    public static final int btn_take_photo = 2131165433;
    public static final int channel_bar = 2131165330;
    public static final int channel_bar_item_split_line = 2131165289;
    public static final int channel_bar_item_textview = 2131165288;
    public static final int channel_item_layout = 2131165292;
    public static final int channel_title_bar = 2131165331;
    public static final int comment_ad_view = 2131165304;
    public static final int comment_address = 2131165299;
    public static final int comment_list = 2131165438;
    public static final int comment_list_view = 2131165490;
    public static final int comment_menu = 2131165491;
    public static final int comment_menu_back = 2131165306;
    public static final int comment_menu_copy = 2131165308;
    public static final int comment_menu_up = 2131165307;
    public static final int comment_opt_layout = 2131165305;
    public static final int comment_text = 2131165301;
    public static final int comment_time = 2131165300;
    public static final int comment_tips = 2131165489;
    /**
     * The comment_ run of values goes from comment_title_layout (2131165293) to comment_menu_copy
     * (2131165308). It includes commment_content_layout (2131165295) and up_1 (2131165303), whose
     * names sort elsewhere. comment_list, comment_tips, comment_list_view and comment_menu lie
     * outside it at 2131165438, 2131165489, 2131165490 and 2131165491.
     */
    public static final int comment_title = 2131165294;
    public static final int comment_title_layout = 2131165293;
    public static final int comment_up_num = 2131165302;
    public static final int comment_user_icon = 2131165296;
    public static final int comment_user_name = 2131165297;
    public static final int comment_weibo_mark_icon = 2131165298;
    public static final int commment_content_layout = 2131165295;
    /**
     * Short single-word names do not share one run of values. title, content and phone take the
     * adjacent 2131165385 to 2131165387, followed by images_grid_view at 2131165388, while account
     * and password sit far lower.
     */
    public static final int content = 2131165386;
    public static final int content_ad_image = 2131165313;
    public static final int content_layout = 2131165311;
    public static final int content_pager = 2131165329;
    public static final int cover_image = 2131165291;
    public static final int cover_view = 2131165290;
    public static final int detail_video_view = 2131165409;
    public static final int disabled = 2131165188;
    public static final int download_gap_line = 2131165494;
    public static final int download_image_btn = 2131165495;
    public static final int editItem = 2131165355;
    public static final int empty_layout = 2131165428;
    public static final int empty_text_notice = 2131165429;
    public static final int error_layout = 2131165427;
    public static final int feedback_input = 2131165203;
    public static final int feedback_list_item_content = 2131165321;
    public static final int feedback_list_item_time = 2131165320;
    public static final int feedback_listview = 2131165201;
    public static final int feedback_publish = 2131165204;
    public static final int fl_inner = 2131165421;
    public static final int flip = 2131165194;
    public static final int forInputMethod = 2131165207;
    public static final int forum_index_list_item_title = 2131165323;
    public static final int forum_index_listview = 2131165322;
    public static final int forum_thread_list_content = 2131165309;
    public static final int forum_topic_list_content = 2131165324;
    public static final int gallery = 2131165327;
    public static final int gallerySubImage = 2131165439;
    /**
     * gridview holds the smallest value in this class. Every value here exceeds the largest in
     * R$layout (2130903149) and both in R$interpolator (2131034112 and 2131034113), so a constant
     * from either of those classes never equals one of these.
     */
    public static final int gridview = 2131165184;
    public static final int guid_page_indicator_layout = 2131165206;
    public static final int guid_page_indicator_view = 2131165328;
    public static final int hot_thread_header_all_forum = 2131165332;
    public static final int hot_thread_header_my_forum = 2131165333;
    public static final int hot_thread_list_content = 2131165334;
    public static final int image_detail_help = 2131165340;
    public static final int image_slider_layout = 2131165492;
    public static final int image_text_count = 2131165493;
    public static final int image_view = 2131165284;
    public static final int images_grid_view = 2131165388;
    public static final int imageview_refresh = 2131165416;
    public static final int important_list_content = 2131165341;
    public static final int input_layout = 2131165202;
    public static final int iv_notify_icon = 2131165400;
    public static final int layout = 2131165498;
    public static final int layout_short = 2131165501;
    public static final int layout_whole = 2131165415;
    public static final int life_channel_bottom_arrow_icon = 2131165342;
    public static final int life_channel_grid_view = 2131165343;
    public static final int life_channel_list_item_header = 2131165344;
    public static final int life_channel_list_item_title = 2131165345;
    public static final int list_abstract_text = 2131165396;
    public static final int list_comments_text = 2131165398;
    public static final int list_head_flag_ad = 2131165414;
    public static final int list_head_image = 2131165412;
    public static final int list_head_title = 2131165413;
    public static final int list_item_flag = 2131165399;
    public static final int list_item_group_image = 2131165397;
    public static final int list_item_image = 2131165394;
    public static final int list_title_text = 2131165395;
    /**
     * The loading_ names are split between two runs. loading_layout (2131165410) and
     * loading_text_tips (2131165411) sit together. loading_and_retry_bar, loading_progress,
     * loading_textview and loading_textview_short take 2131165497, 2131165499, 2131165500 and
     * 2131165502, interleaved with layout (2131165498) and layout_short (2131165501).
     */
    public static final int loading_and_retry_bar = 2131165497;
    public static final int loading_layout = 2131165410;
    public static final int loading_progress = 2131165499;
    public static final int loading_text_tips = 2131165411;
    public static final int loading_textview = 2131165500;
    public static final int loading_textview_short = 2131165502;
    public static final int login_account_layout = 2131165210;
    public static final int login_container = 2131165208;
    public static final int login_password_layout = 2131165212;
    public static final int login_qq_icon = 2131165209;
    public static final int login_verification_code = 2131165215;
    public static final int login_verification_code_image = 2131165216;
    public static final int login_verification_layout = 2131165214;
    public static final int main_content_layout = 2131165347;
    public static final int main_content_pager = 2131165349;
    public static final int main_drawer_layout = 2131165346;
    public static final int main_navigation_bar = 2131165348;
    public static final int main_usercenter_layout = 2131165350;
    public static final int manualOnly = 2131165189;
    public static final int member_card_layout = 2131165351;
    public static final int member_card_nick = 2131165352;
    public static final int member_card_number = 2131165353;
    public static final int message_channel_bar = 2131165356;
    public static final int message_content_layout = 2131165357;
    public static final int message_list_content = 2131165358;
    public static final int message_list_item_content = 2131165361;
    public static final int message_list_item_new_icon = 2131165360;
    public static final int message_list_item_time = 2131165359;
    public static final int my_forum_center_header_icon = 2131165363;
    public static final int my_forum_center_header_layout = 2131165362;
    public static final int my_forum_center_nick = 2131165364;
    public static final int my_forum_center_sub_navi = 2131165366;
    public static final int my_forum_center_summary = 2131165365;
    public static final int my_forum_sub_navi_item_count = 2131165367;
    public static final int my_forum_sub_navi_item_name = 2131165368;
    public static final int my_pm_list_item_author = 2131165370;
    public static final int my_pm_list_item_header_layout = 2131165369;
    public static final int my_pm_list_item_message = 2131165372;
    public static final int my_pm_list_item_time = 2131165371;
    public static final int my_pm_list_item_time_layout = 2131165378;
    public static final int my_thread_list_item_image_mark_icon = 2131165375;
    public static final int my_thread_list_item_time = 2131165374;
    public static final int my_thread_list_item_title = 2131165373;
    public static final int my_thread_list_item_view = 2131165376;
    public static final int my_view_pm_list_content = 2131165377;
    public static final int navigation_bar_channels = 2131165380;
    public static final int navigation_bar_cover = 2131165379;
    /**
     * The navigation_bar_top_ entries take 2131165381 to 2131165384 in the order fisrt, second,
     * third, fourth. Here they are written as fisrt, fourth, second, third, so code mapping a
     * position to one of them must use the names.
     */
    public static final int navigation_bar_top_fisrt = 2131165381;
    public static final int navigation_bar_top_fourth = 2131165384;
    public static final int navigation_bar_top_second = 2131165382;
    public static final int navigation_bar_top_third = 2131165383;
    public static final int newItem = 2131165354;
    public static final int new_thread_content = 2131165390;
    public static final int new_thread_images_grid_view = 2131165391;
    public static final int new_thread_title = 2131165389;
    public static final int news_content_ad_view = 2131165393;
    public static final int news_content_webview = 2131165392;
    public static final int news_detail_help = 2131165319;
    public static final int news_slider = 2131165318;
    public static final int no_login_layout = 2131165430;
    public static final int no_login_text_notice = 2131165431;
    public static final int password = 2131165213;
    public static final int pb_notify_progress = 2131165402;
    public static final int pb_refresh = 2131165417;
    public static final int phone = 2131165387;
    public static final int photo_comments_text = 2131165407;
    public static final int photo_count_text = 2131165408;
    public static final int photo_detail_page_text = 2131165337;
    public static final int photo_detail_text_layout = 2131165335;
    public static final int photo_item_image = 2131165405;
    public static final int photo_item_time = 2131165406;
    public static final int photo_list_content = 2131165403;
    public static final int photo_scroll_view = 2131165338;
    public static final int photo_title_text = 2131165404;
    public static final int picture_content_text = 2131165339;
    public static final int picture_content_title = 2131165336;
    public static final int picture_frame_layout = 2131165325;
    public static final int pop_layout = 2131165432;
    public static final int publish_weibo_submit_button = 2131165220;
    public static final int publish_weibo_text_box = 2131165219;
    public static final int pullDownFromTop = 2131165190;
    public static final int pullFromEnd = 2131165191;
    public static final int pullFromStart = 2131165192;
    public static final int pullUpFromBottom = 2131165193;
    /**
     * pull_to_refresh_image, _progress, _text and _sub_text take 2131165422 to 2131165425 in that
     * order, with fl_inner just before at 2131165421. tv_pull_to_refresh_text and
     * tv_pull_to_refresh_time, at 2131165418 and 2131165419, are separate constants with their own
     * values.
     */
    public static final int pull_to_refresh_image = 2131165422;
    public static final int pull_to_refresh_progress = 2131165423;
    public static final int pull_to_refresh_sub_text = 2131165425;
    public static final int pull_to_refresh_text = 2131165424;
    public static final int rotate = 2131165195;
    public static final int scrollview = 2131165186;
    /**
     * The 43 setting_ fields fill every value from 2131165221 (setting_login) to 2131165263
     * (setting_soft_about) once each, so no two setting_ entries share a number.
     */
    public static final int setting_autoload_icon = 2131165248;
    public static final int setting_clean_icon = 2131165258;
    /**
     * The three font-size checkboxes rise in value from small (2131165254) through middle
     * (2131165255) to big (2131165256), the reverse of their written order. setting_font_size_text
     * sits just below them at 2131165253 and setting_font_size_icon at 2131165252.
     */
    public static final int setting_font_size_big_checkbox = 2131165256;
    public static final int setting_font_size_icon = 2131165252;
    public static final int setting_font_size_middle_checkbox = 2131165255;
    public static final int setting_font_size_small_checkbox = 2131165254;
    public static final int setting_font_size_text = 2131165253;
    public static final int setting_like_icon = 2131165260;
    public static final int setting_login = 2131165221;
    public static final int setting_logout = 2131165223;
    public static final int setting_message = 2131165228;
    public static final int setting_message_new_icon = 2131165230;
    public static final int setting_message_view_text = 2131165229;
    /**
     * Each setting_personal_bind_ entry is followed in value by three entries for the same
     * account, in the order _icon, _name, _bind_state. For example, one bind entry is 2131165231,
     * followed by 2131165232, 2131165233 and 2131165234. The three groups together run from
     * 2131165231 to 2131165242.
     */
    public static final int setting_personal_bind_qqzone = 2131165239;
    public static final int setting_personal_bind_sina_weibo = 2131165235;
    public static final int setting_personal_bind_tencent_weibo = 2131165231;
    public static final int setting_personal_card = 2131165226;
    public static final int setting_personal_card_no = 2131165227;
    public static final int setting_personal_center = 2131165222;
    public static final int setting_personal_qqzone_bind_state = 2131165242;
    public static final int setting_personal_qqzone_icon = 2131165240;
    public static final int setting_personal_qqzone_name = 2131165241;
    public static final int setting_personal_sina_weibo_bind_state = 2131165238;
    public static final int setting_personal_sina_weibo_icon = 2131165236;
    public static final int setting_personal_sina_weibo_name = 2131165237;
    public static final int setting_personal_tencent_weibo_bind_state = 2131165234;
    public static final int setting_personal_tencent_weibo_icon = 2131165232;
    public static final int setting_personal_tencent_weibo_name = 2131165233;
    public static final int setting_push_icon = 2131165244;
    public static final int setting_sof_evaluation = 2131165259;
    public static final int setting_soft_about = 2131165263;
    public static final int setting_soft_recommend = 2131165261;
    public static final int setting_soft_suggest = 2131165262;
    /**
     * Both switch rows order their values the same way: row, icon, text, button. This gives
     * 2131165243 to 2131165246 for setting_system_news_push and 2131165247 to 2131165250 for
     * setting_system_auto_load. The icon entries in those runs are named setting_push_icon and
     * setting_autoload_icon, without the system_ part.
     */
    public static final int setting_system_auto_load = 2131165247;
    public static final int setting_system_auto_load_button = 2131165250;
    public static final int setting_system_auto_load_text = 2131165249;
    public static final int setting_system_clean_cache = 2131165257;
    public static final int setting_system_news_push = 2131165243;
    public static final int setting_system_news_push_button = 2131165246;
    public static final int setting_system_news_push_text = 2131165245;
    public static final int setting_system_text_size = 2131165251;
    public static final int setting_user_icon = 2131165224;
    public static final int setting_user_name = 2131165225;
    public static final int share_intereface_item_icon = 2131165436;
    public static final int share_intereface_item_title = 2131165437;
    public static final int share_interface_bottom_layout = 2131165264;
    public static final int share_interface_cancel = 2131165267;
    public static final int share_interface_content_layout = 2131165265;
    public static final int share_interface_gridview = 2131165266;
    public static final int slider_scroll_layout = 2131165326;
    public static final int special_report_listview = 2131165268;
    public static final int splash_background = 2131165440;
    public static final int splash_foot = 2131165442;
    public static final int splash_image = 2131165441;
    public static final int splash_pass_button = 2131165443;
    public static final int sub_forum_list_item_title = 2131165444;
    public static final int sub_forum_listview = 2131165445;
    public static final int textview_pulllist_line = 2131165420;
    public static final int thread_list_item_header_icon = 2131165447;
    public static final int thread_list_item_image_mark_icon = 2131165449;
    public static final int thread_list_item_nick = 2131165448;
    public static final int thread_list_item_title = 2131165446;
    public static final int thread_list_item_view = 2131165450;
    public static final int timeline_list = 2131165426;
    /**
     * tips_icon, tips_msg and tips_loading_msg take 2131165516, 2131165517 and 2131165518, so in
     * value tips_msg comes before tips_loading_msg even though it is written after it.
     */
    public static final int tips_icon = 2131165516;
    public static final int tips_loading_msg = 2131165518;
    public static final int tips_msg = 2131165517;
    public static final int title = 2131165385;
    public static final int toolbar_input_text = 2131165521;
    public static final int toolbar_share_button = 2131165520;
    public static final int toolbar_top_line = 2131165519;
    public static final int toolbar_view = 2131165310;
    public static final int tv_notify_title = 2131165401;
    public static final int tv_pull_to_refresh_text = 2131165418;
    public static final int tv_pull_to_refresh_time = 2131165419;
    public static final int umeng_common_icon_view = 2131165451;
    public static final int umeng_common_notification = 2131165455;
    public static final int umeng_common_notification_controller = 2131165452;
    public static final int umeng_common_progress_bar = 2131165458;
    public static final int umeng_common_progress_text = 2131165457;
    public static final int umeng_common_rich_notification_cancel = 2131165454;
    public static final int umeng_common_rich_notification_continue = 2131165453;
    public static final int umeng_common_title = 2131165456;
    public static final int umeng_fb_back = 2131165460;
    public static final int umeng_fb_contact_header = 2131165459;
    public static final int umeng_fb_contact_info = 2131165462;
    public static final int umeng_fb_contact_update_at = 2131165463;
    public static final int umeng_fb_conversation_contact_entry = 2131165465;
    public static final int umeng_fb_conversation_header = 2131165464;
    public static final int umeng_fb_conversation_list_wrapper = 2131165466;
    public static final int umeng_fb_conversation_umeng_logo = 2131165471;
    public static final int umeng_fb_list_reply_header = 2131165472;
    public static final int umeng_fb_reply_content = 2131165470;
    public static final int umeng_fb_reply_content_wrapper = 2131165468;
    public static final int umeng_fb_reply_date = 2131165473;
    public static final int umeng_fb_reply_list = 2131165467;
    public static final int umeng_fb_save = 2131165461;
    public static final int umeng_fb_send = 2131165469;
    public static final int umeng_update_content = 2131165476;
    public static final int umeng_update_id_cancel = 2131165479;
    public static final int umeng_update_id_check = 2131165477;
    public static final int umeng_update_id_close = 2131165475;
    public static final int umeng_update_id_ignore = 2131165480;
    public static final int umeng_update_id_ok = 2131165478;
    public static final int umeng_update_wifi_indicator = 2131165474;
    public static final int up_1 = 2131165303;
    public static final int user_center_header_icon = 2131165481;
    public static final int user_center_header_message = 2131165483;
    public static final int user_center_header_nick = 2131165482;
    public static final int user_center_header_setting = 2131165484;
    public static final int user_center_list_item_icon = 2131165486;
    public static final int user_center_list_item_separator_line = 2131165488;
    public static final int user_center_list_item_title = 2131165487;
    public static final int user_center_listview = 2131165485;
    public static final int view_intro = 2131165506;
    /**
     * view_slider_header_pager, _point_layout and _page_indicator_view take 2131165503, 2131165504
     * and 2131165505, an order unlike their written one. view_intro follows at 2131165506 and
     * view_thread_header_title at 2131165507.
     */
    public static final int view_slider_header_page_indicator_view = 2131165505;
    public static final int view_slider_header_pager = 2131165503;
    public static final int view_slider_header_point_layout = 2131165504;
    public static final int view_thread_header_title = 2131165507;
    public static final int view_thread_list_content = 2131165508;
    public static final int view_thread_list_item_author_layout = 2131165509;
    public static final int view_thread_list_item_content = 2131165515;
    public static final int view_thread_list_item_header_icon = 2131165510;
    public static final int view_thread_list_item_louzhu_mark = 2131165512;
    public static final int view_thread_list_item_nick = 2131165511;
    public static final int view_thread_list_item_number = 2131165513;
    public static final int view_thread_list_item_time = 2131165514;
    public static final int view_title = 2131165496;
    public static final int web_back_button = 2131165271;
    public static final int web_bottom_layout = 2131165270;
    public static final int web_close_button = 2131165273;
    public static final int web_progressbar = 2131165274;
    public static final int web_share_button = 2131165272;
    /**
     * webview (2131165185) and the web_ entries (2131165270 to 2131165274) share a prefix but sit
     * in different runs. baoliao_content_webview (2131165277) and news_content_webview
     * (2131165392) carry their own values again.
     */
    public static final int webview = 2131165185;
    public static final int welcome_page = 2131165205;
    public static final int window_navigation_bottom_line = 2131165530;
    public static final int window_navigation_common_back = 2131165525;
    public static final int window_navigation_common_button = 2131165528;
    public static final int window_navigation_common_layout = 2131165524;
    public static final int window_navigation_common_title = 2131165526;
    public static final int window_navigation_icon_sub_navi_mark = 2131165527;
    public static final int window_navigation_main_layout = 2131165522;
    public static final int window_navigation_main_usercenter = 2131165523;
    public static final int window_navigation_new_thread_button = 2131165529;
    /**
     * window_navigation_view (2131165196) and window_state_view (2131165269) sit far below the
     * window_navigation_ run. That run goes from window_navigation_main_layout at 2131165522 to
     * window_navigation_bottom_line at 2131165530.
     */
    public static final int window_navigation_view = 2131165196;
    public static final int window_state_view = 2131165269;
    /**
     * The five write_comment_ entries hold the five highest values, 2131165531 to 2131165535, with
     * write_comment_editview at 2131165535 the largest in the class.
     */
    public static final int write_comment_cancel = 2131165531;
    public static final int write_comment_editview = 2131165535;
    public static final int write_comment_submit = 2131165532;
    public static final int write_comment_title_view = 2131165533;
    public static final int write_comment_to_weibo_checkbox = 2131165534;

    /**
     * Creating an instance has no effect, since every field is static and is read through the
     * class itself.
     */
    public R$id() {
    }
}
