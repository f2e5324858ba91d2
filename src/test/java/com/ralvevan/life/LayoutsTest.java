package com.ralvevan.life;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the app inflates holds the views its classes look up, of the types they cast them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /** layout:id=Type,... as the code looks them up (WNV and PTRFL are the app's navigation and pull views). */
    private static final String[] LAYOUTS = {
            "activity_splash:entrance_image=ImageView,ad_image=ImageView,option_decoration=ImageView,skip=ImageButton",
            "layout_about:setting_version_text=TextView,navigation_bar=WNV",
            "app_list:common_title=TextView,app_logo=ImageView,app_list=GridView",
            "baoliao_h5:pull_refresh_webview=PullToRefreshWebView",
            "baoliao_view:refresh_layout=PTRFL",
            "activity_baoliao_content:toolbar=ToolbarView,viewNewsContent=BaoliaoContentView,window_navigation_view=WNV,window_state_view=WindowStateView",
            "activity_feedback:window_navigation_view=WNV,send_reply=Button,list_reply=ListView,editContent=EditText",
            "activity_forum_index:window_navigation_view=WNV,forum_treeview=IphoneTreeView",
            "topic_activity:navigationView2=WNV,topic_pull_refresh_list_layout=PTRFL",
            "gallery_activity:gallery=Gallery,bottomSliderLayout=SliderLayout,navigationView2=WNV",
            "play_video:ImageView_playBg=MatrixImageView",
            "gallery_image_item:image_view=MatrixImageView",
            "guide:viewPagerGuid=ViewPager,IndicatorLayout=LinearLayout",
            "indicator_view:indicatorImage=View",
            "guide_one:",
            "guide_two:",
            "activity_h5_container:web_view=WebView",
            "favorite_history_activity:navigationView2=WNV,pull_refresh_list_layout=PTRFL",
            "channel:viewpager=ChildViewPager,tabstrip=ChannelBar",
            "hot_thread_layout:pull_to_refresh_view=PTRFL",
            "hot_thread_list_header_view:btnShowAllForum=Button,btnMyForum=Button",
            "image_detail_layout:title_layout=View,image_pager=ViewPager,pageIndex=TextView,title=TextView,description=TextView,info_panel=LinearLayout,content_scroll=ScrollView,article_detail_toolbar_layout=ToolbarView,navigation_view=WNV",
            "image_detail_element:article_image=MatrixImageView",
            "image_detail_footer:commentlist=CommentListView",
            "news_list_layout:news_list_frame_layout=PTRFL",
            "origin_channel_activity:loadinglayout=WindowStateView,channel_grid_view=LineGridView,btn_back=ImageButton",
            "main:drawer_layout=DrawerLayout,usercenter=UserCenterView,topbar=WNV,channel_tabs=NavigationBarTop,view_pager=ViewPager",
            "membercard:topbar=WNV,member_name=TextView,member_no=TextView",
            "message_activity:topbar=WNV,user_info_tabs=ChannelBar,",
            "message_fragment:listview_layout=PTRFL",
            "my_baoliao_list_activity:navigation_view=WNV,pull_to_refresh=PTRFL",
            "a_channel:navigation_view=WNV,forum_channel_pull_to_refresh=PTRFL",
            "forum_center_activity:navigation_view=WNV,avatar_image_view=ImageView,name_text_view=TextView,score_text_view=TextView,forum_center_menu_grid_view=LineGridView",
            "listitem_menu:listitem_menu_tips=TextView,listitem_menu_title=TextView",
            "activity_my_pms_center:navigationView9=WNV,note_list_frame=PTRFL",
            "new_thread_layout:navigation_view=WNV,new_thread_title=EditText,new_thread_message=EditText,new_thread_images=GridView",
            "news_detail_layout:view_pager=ChildViewPager,news_detail_tool_bar=ToolbarView,reload_page=View,navigation_view=WNV,loading_view=WindowStateView",
            "activity_news_detail:toolbar=ToolbarView,contentPager=ChildViewPager,navigation_view=WNV,state_view=WindowStateView",
            "news_detail_main:toolbar=ToolbarView,index_pager=ChildViewPager,navigation=WNV,state_view=WindowStateView",
            "view_news_channel:imageNewsLayout=PTRFL",
            "activity_play_video:videoView=VideoView,videoLoadingView=LinearLayout",
            "reply_list_item:new_info=TextView,reply_list_item_desc=TextView",
            "activity_setting:navigation13=WNV",
            "special_list:navigationView=WNV,stateView=WindowStateView,special_expandableListView=IphoneTreeView",
            "row_special_intro:special_intro_text=TextView",
            "image_viewer:slider_imageView=SliderLayout,image_progresss=TextView,image_hint_img=ImageView,image_save_btn=ImageButton",
            "view_image_slider:slider_img=MatrixImageView",
            "pull_to_refresh_frame_layout:toolbar=ToolbarView,pull_to_refresh_frame_layout_id=PTRFL,nav_bar_with_reply_id=WNV",
            "forum_video_tip_item:tv_listitem_tip=TextView",
            "web_view:share_button_id=ImageButton,webview=WebView,progress_bar_id=ProgressBar",
            "activity_write_comment:back_button=ImageButton,send_button=ImageButton,comment_input=EditText,check_box_share=CheckBox,txt_at_info=TextView",
            "new_weibo_page:top_navigation_bar=WNV,weibo_new_page_content=EditText,weibo_new_page_finish_button=Button",
            "new_share_page:share_grid_view=GridView,share_bg_layout=RelativeLayout,share_ui_container=LinearLayout,share_cancel_btn=View",
            "app_item_view:app_icon=ImageView,app_title=TextView",
            "article_view:title=TextView,summary=TextView,comment_count=TextView,bottom_thumbnail=ImageView,flag_icon=ImageView,side_image=ImageView",
            "baoliao_list_item:baoliao_item_title=TextView,baoliao_uname=TextView,baoliao_time=TextView,baoliao_image_flag=ImageView",
            "common_grid_item:item_image=ImageView,item_title=TextView",
            "comment_item:comment_title_layout=LinearLayout,comment_title=TextView,comment_hot_icon=ImageView,comment_avatar=ImageView,comment_nick=TextView,comment_location=TextView,comment_time=TextView,comment_content=TextView,comment_agree=TextView,comment_ad_view=CommentAdView,comment_from_weibo=ImageView,comment=TextView,comment_time=TextView,nick=TextView",
            "forum_child_item:forum_child_name=TextView",
            "forum_group_title_item:forum_group_title=TextView",
            "news_list_item_image_layout:text_view_news_item_image_1=TextView,text_view_news_item_image_2=TextView,text_view_news_item_image_3=TextView,text_view_news_item_image_4=TextView,image_view_news_item_image=ImageView",
            "menu_item:menu_list_icon_id=ImageView,menu_list_label_id=TextView",
            "message_information_list_item:message_information_datetime=TextView,unread_message_indicator=ImageView,message_information_content=TextView",
            "forum_list_item:text_view_forum_item_1=TextView,text_view_forum_item_2=TextView,image_view_forum_item=ImageView,text_view_forum_item_counter=TextView",
            "news_photo_item:news_photo_image=ImageView",
            "conversation_list_item:text_view_conversation_item_1=TextView,text_view_conversation_item_2=TextView,text_view_conversation_item_3=TextView",
            "message_list_item:text_view_conversation_item_1=TextView,text_view_conversation_item_2=TextView,text_view_conversation_item_3=TextView",
            "thread_details_post_view:post_author_avatar=ImageView,post_attachment=ImageView,author=TextView,date_line=TextView,floor_label=TextView,content=ForumWebView",
            "mainuse_list_item_layout:text_view_comment_item_1=TextView,text_view_comment_item_2=TextView,text_view_comment_item_3=TextView,image_view_comment_avatar=ImageView,image_view_comment_thumbnail=ImageView,image_view_comment_icon=ImageView",
            "special_news_group_layout:text_view_special_news_group=TextView",
            "activity_thread_item_view:author_avatar=ImageView,subject=TextView,threadauthor_line=TextView,attachment=ImageView,stats_line=TextView",
            "action_sheet:menu_container=LinearLayout,action_first=Button,action_second=Button,action_cancel=Button",
            "view_article_comments:news_detial_listview_container=PTRFL,comment_popup_menu=CommentMenu,tv_comment_empty_tip=TextView",
            "view_comment_list_item_menu:view_comment_menu_layout=LinearLayout,actionbar_comment_reply_button=TextView,actionbar_comment_up_cnt=TextView,actionbar_comment_jubao_button=TextView",
            "activity_life_content_ad:iv_content_shape=ImageView",
            "window_forum_item:chl_name=TextView",
            "load_and_retry_bar:loading_progress_bar=ProgressBar,loading_progress_text=TextView,loading_layout_id=LinearLayout,loading_progress_layout=LinearLayout,loading_hint_layout=LinearLayout,loading_hint_text=TextView",
            "nav_top:nav_top_Iv01=ImageView,nav_container=LinearLayout",
            "news_content_inner:content_webview=NewsWebView,adview=ContentADView",
            "pull_to_refresh_head:progress_circle=ProgressBar,arrow_view=ImageView,statusText=TextView,lastUpdateDate=TextView",
            "image_pulltorefresh_headview:pull_refresh_head_image=ImageView,pull_refresh_head_title=TextView,pull_refresh_head_loading_icon=ImageView",
            "pull_to_refresh_framelayout:pull_refresh_listview=PullRefreshListView,empty_layout=RelativeLayout,error_layout=RelativeLayout,loading_layout=RelativeLayout,no_network_layout=RelativeLayout",
            "slider_headview:head_vpager=ChildViewPager,indicators=LinearLayout",
            "slide_indicator:indicator=View",
            "blank_toast:",
            "custom_toast:toast_icon=ImageView,toast_text=TextView",
            "toolbar_view:search_toolbar_view=View,toolbar_search_button=ImageButton,toolbar_search_input=EditText",
            "user_center_item:item_icon=ImageView,item_title=TextView",
            "user_center_view:user_menu_list=ListView",
            "profile_header:user_avatar=ImageButton,user_name=TextView,user_messages=Button,user_settings=Button",
            "window_navigation_view:window_normal_bar=RelativeLayout,window_reply_bar=RelativeLayout,window_back_button=ImageButton,window_more_button=ImageButton,article_title=TextView,window_report_button=Button,reply_footer_divider=View,window_search_button=ImageButton,window_refresh_icon=ImageView",
            "popup_list:popup_list=ListView",
            "window_state:window_content=RelativeLayout,window_error=RelativeLayout,window_retry=RelativeLayout,retry_message=TextView",
    };

    private static final String[] PACKAGES = {"android.widget.", "android.view.", "android.webkit.",
            "com.ralvevan.life.ui.view.", "android.support.v4.view.", "android.support.v4.widget.",
            "com.handmark.pulltorefresh.library."};

    private static Class<?> type(String name) {
        if (name.equals("WNV")) {
            name = "WindowNavigationView";
        } else if (name.equals("PTRFL")) {
            name = "PullToRefreshFrameLayout";
        }
        for (String p : PACKAGES) {
            try {
                return Class.forName(p + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new AssertionError("no class " + name);
    }

    @Test
    public void eachLayoutInflatesWithTheViewsItsClassLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String line : LAYOUTS) {
            String[] parts = line.split(":", 2);
            int layout = R.layout.class.getField(parts[0]).getInt(null);
            FrameLayout root = new FrameLayout(activity);
            LayoutInflater.from(activity).inflate(layout, root, true);
            if (parts[1].isEmpty()) {
                continue;
            }
            for (String entry : parts[1].split(",")) {
                String[] idType = entry.split("=");
                View view = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
                assertNotNull(parts[0] + " lacks " + idType[0], view);
                assertTrue(parts[0] + ": " + idType[0] + " is " + view.getClass().getName(),
                        type(idType[1]).isInstance(view));
            }
        }
    }
}
