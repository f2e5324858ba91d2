/*
 * Robolectric tests that drive the tip-off screens end to end against a stub server. The server
 * starts as a proxy before each test and stops after it, and the stored user is cleared on both
 * sides. A test logs in by saving a user, then works the screens with item clicks, button taps and
 * synthetic pull gestures. It then checks the server's JSON data, the views and the latest toast.
 * The helpers chain together: openMine leads to openFirst, and texts reads back what the screens
 * show.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.observable.SettingsObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Tip-offs: the tab's page, a member's own tip-offs, one tip-off with its replies, a new tip-off. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoJobTest {
    /**
     * Its data object holds the "tipoffs" array, which tests both change to set up a case and read
     * back to see what the app posted.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
        // Clearing here as well as after the test keeps a user saved by an earlier test class from
        // reaching the first screen.
        UserInfoDao.getInstance().clearUserInfo(); // the stored user outlives a test in this JVM
    }

    @After
    public void stopServer() {
        server.stop();
        UserInfoDao.getInstance().clearUserInfo();
    }

    /**
     * Puts the same value in account, uin and luin, with fixed keys. The screens then read this
     * member from the DAO. Passing "" leaves a session that names no member.
     */
    private static void login(String uin) {
        UserInfo user = new UserInfo();
        user.setAccount(uin);
        user.setUin(uin);
        user.setLuin(uin);
        user.setSkey("@k");
        user.setLskey("@l");
        UserInfoDao.getInstance().saveUserInfo(user);
    }

    /** A finger pulling down from the top of the view and letting go. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // Six y positions give a 390 px drag from y 10 to y 400. Index 0 becomes ACTION_DOWN,
        // index 5 becomes ACTION_UP and indexes 1 to 4 become ACTION_MOVE, each 20 ms after the
        // last.
        int[] ys = {10, 40, 80, 200, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Arguments are downTime t, eventTime, action, x 100, y and metaState 0.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            v.dispatchTouchEvent(e);
            // The event goes back to the pool once dispatched; it is not used again.
            e.recycle();
        }
    }

    private static String toast() {
        // Gives "" when no toast has been shown, so an assertEquals fails on the text instead of
        // throwing.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    static String texts(View v) {
        // Depth first: a view's own text comes first, then each child's in order, and views that
        // are not TextViews add "". A layout holding TextViews "a" and "b" gives "ab".
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** From the app's start through the drawer's "my tip-offs" entry. */
    private static MyBaoLiaoListActivity openMine() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        ((ListView) main.userCenterView.findViewById(R.id.user_menu_list)).performItemClick(null, 3, 3);
        return AppDriver.follow(3000);
    }

    private static ContentInfoActivity openFirst(MyBaoLiaoListActivity mine) throws Exception {
        // The click waits until rows are loaded; otherwise position 1 would not exist yet.
        assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() > 0, 10000));
        mine.refreshLayout.getListView().performItemClick(null, 1, 1);
        ContentInfoActivity info = AppDriver.follow(3000);
        // newsItem is set only once the content has loaded, so the callers' checks on it are safe
        // to make after this returns.
        assertTrue(AppDriver.waitFor(() -> info.newsItem != null, 10000));
        return info;
    }

    private static String nextStartedClass() {
        Intent next = AppDriver.nextStarted();
        // With nothing started, this returns null, and the class-name assertion fails instead of
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    private JsonArray tipoffs() {
        // Returns the live array, so tests see entries the server added and can change what it
        // serves.
        return server.data.getAsJsonArray("tipoffs");
    }

    @Test
    public void tipOffTabLoadsTheStandInPageAndAPullReloadsIt() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        main.navigationBar.clickTab(3);
        // The tab's activity is found in the local activity manager under the id for tab 3.
        BaoLiaoH5Activity tab = (BaoLiaoH5Activity) main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[3]);
        // Waits for layout so that the pull's touch events land on a view that has a size.
        assertTrue(AppDriver.waitFor(() -> tab.pullWebView.getHeight() > 0, 2000));
        WebView web = tab.pullWebView.getRefreshableView();
        assertEquals("http://baoliao.example/mobile/index.html", shadowOf(web).getLastLoadedUrl());

        // Stores a value under "BaoLiaoH5Activity"; the date-pattern check below shows that it has
        // been replaced.
        tab.getSharedPreferences("pull_list_update_time", Context.MODE_PRIVATE).edit().putString("BaoLiaoH5Activity", "old").commit();
        pull(tab.pullWebView);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(texts(tab.pullWebView).contains("正在刷新..."));
        // Progress 100 ends the refreshing state that the pull started.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page has loaded again
        assertFalse(texts(tab.pullWebView).contains("正在刷新..."));
        String label = tab.getUpdateTime();
        // The label has to contain a time shaped like 2000-01-01 12:34.
        assertTrue(label.matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
        assertTrue(texts(tab.pullWebView).contains(label));

        // the page asks for the location: the member allows it
        boolean[] allowed = new boolean[1];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://baoliao.example",
                (origin, allow, retain) -> allowed[0] = allow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> allowed[0], 1000));
        // a download link goes to the system
        shadowOf(web).getDownloadListener().onDownloadStart("http://baoliao.example/app.apk", "", "", "application/vnd.android.package-archive", 10);
        Intent download = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://baoliao.example/app.apk", download.getDataString());
    }

    @Test
    public void memberOpensOwnTipOffWithItsRepliesAndReplies() throws Exception {
        login("10001");
        // The first reply of the first tip-off is the one expected in the official reply list.
        JsonObject official = tipoffs().get(0).getAsJsonObject().getAsJsonArray("replies").get(0).getAsJsonObject();
        // c_time is in seconds: 5400 s is 90 minutes ago and must read "1小时前", so the display
        // counts whole hours only.
        official.addProperty("c_time", System.currentTimeMillis() / 1000 - 5400); // read to the minute
        MyBaoLiaoListActivity mine = openMine();
        ContentInfoActivity info = openFirst(mine);
        assertEquals(8, mine.adapter.getCount());
        assertEquals("101", info.newsItem.getId());
        assertTrue(shadowOf(info.webView).getLastLoadDataWithBaseURL().data.contains("路灯不亮"));

        // Called by hand because no page runs here; the reply lists are filled only after it.
        shadowOf(info.webView).getWebViewClient().onPageFinished(info.webView, "file:///android_asset/template.html");
        ViewGroup gov = (ViewGroup) info.findViewById(R.id.baoliao_content_gov_reply_list);
        assertTrue(AppDriver.waitFor(() -> gov.getChildCount() == 1, 5000));
        assertTrue(texts(gov).contains("已转交相关部门处理。"));
        assertTrue(texts(gov).contains("发表于1小时前")); // written and read in one zone
        assertTrue(gov.getChildAt(0).findViewById(R.id.comment).isShown());
        assertTrue(gov.getChildAt(0).findViewById(R.id.nick).isShown());
        // The member replies section stays hidden while the tip-off has no member reply.
        assertEquals(View.GONE, info.findViewById(R.id.baoliao_content_free_reply_layout).getVisibility());

        info.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(3000);
        ((EditText) write.findViewById(R.id.comment_input)).setText("我也看到了");
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(write::isFinishing, 5000));
        JsonArray replies = tipoffs().get(0).getAsJsonObject().getAsJsonArray("replies");
        // The new reply goes to index 1, after the official reply at index 0.
        assertEquals("我也看到了", replies.get(1).getAsJsonObject().get("content").getAsString());
        assertTrue(texts(info.findViewById(R.id.baoliao_content_free_reply_list)).contains("我也看到了"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.baoliao_content_free_reply_layout).getVisibility());
    }

    @Test
    public void newTipOffWithAPhotoIsPostedAndListed() throws Exception {
        login("10001");
        MyBaoLiaoListActivity mine = openMine();
        assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() == 8, 10000));
        mine.findViewById(R.id.window_report_button).performClick();
        NewBaoliaoActivity post = AppDriver.follow(3000);
        ((EditText) post.findViewById(R.id.title)).setText("井盖丢了");
        ((EditText) post.findViewById(R.id.content)).setText("解放碑路口井盖丢失");
        ((EditText) post.findViewById(R.id.phone)).setText("13900001111");
        GridView grid = (GridView) post.findViewById(R.id.images_grid_view);
        // Cell 0 of an empty grid is the "add" slot that opens the photo picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        post.photoPickerDialog.getContentView().findViewById(R.id.action_first).performClick();
        Intent camera = shadowOf(post).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries its bitmap under the "data" extra.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(2, post.photoAdapter.getCount()); // the photo and a new "add" slot

        post.findViewById(R.id.window_report_button).performClick();
        assertTrue(AppDriver.waitFor(post::isFinishing, 10000));
        assertEquals("发送成功", toast());
        // The server appends a new tip-off at the end of its array.
        JsonObject added = tipoffs().get(tipoffs().size() - 1).getAsJsonObject();
        assertEquals("井盖丢了", added.get("title").getAsString());
        assertEquals("13900001111", added.get("phone").getAsString());
        assertEquals(1, added.getAsJsonArray("images").size());

        // After the pull, the list grows from 8 to 9 rows and the newest tip-off comes first.
        pull(mine.refreshLayout.getListView());
        assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() == 9, 10000));
        assertEquals("井盖丢了", ((ContentListItem) mine.adapter.getItem(0)).getTitle());
        // Opens the channel of all newest tip-offs; its first page holds 20 rows with this one on
        // top.
        BaoLiaoListActivity least = AppDriver.launch(new Intent(mine, BaoLiaoListActivity.class).putExtra("channel", "news_cq_baoliao_new"));
        assertTrue(AppDriver.waitFor(() -> least.listAdapter.getCount() == 20, 10000));
        assertEquals("井盖丢了", ((ContentListItem) least.listAdapter.getItem(0)).getTitle());
    }

    @Test
    public void newTipOffNeedsTitleAndContent() throws Exception {
        login("10001");
        openMine().findViewById(R.id.window_report_button).performClick();
        NewBaoliaoActivity post = AppDriver.follow(3000);
        // Nothing is typed yet: the title is checked before the content, so the title message
        // comes first.
        post.findViewById(R.id.window_report_button).performClick();
        assertEquals("标题不能为空", toast());
        ((EditText) post.findViewById(R.id.title)).setText("井盖丢了");
        post.findViewById(R.id.window_report_button).performClick();
        assertEquals("内容不能为空", toast());
        // Waits the full 500 ms, since the condition is never true, giving any stray post time to
        // arrive before the count is checked.
        AppDriver.waitFor(() -> false, 500);
        assertEquals(22, tipoffs().size());
        assertFalse(post.isFinishing());
    }

    @Test
    public void loggedOutMemberIsSentToLogin() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        ((ListView) main.userCenterView.findViewById(R.id.user_menu_list)).performItemClick(null, 3, 3);
        // Without a saved user, the same menu entry opens the login screen in place of the list.
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        // logged out while reading a tip-off: "new tip-off" and sending a reply ask for a login first
        login("10001");
        MyBaoLiaoListActivity mine = openMine();
        ContentInfoActivity info = openFirst(mine);
        info.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(3000);
        // Clearing after the writing screen has opened means the login checks happen at the moment
        // of tapping, not on entry.
        UserInfoDao.getInstance().clearUserInfo();
        info.findViewById(R.id.window_report_button).performClick();
        Intent login = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "new tip-off" path marks the login with source value 2.
        assertEquals(2, login.getIntExtra("com.tencent.news.login_from", 0));
        ((EditText) write.findViewById(R.id.comment_input)).setText("我也看到了");
        write.findViewById(R.id.send_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        // There is still only the official reply, so nothing was sent.
        assertEquals(1, tipoffs().get(0).getAsJsonObject().getAsJsonArray("replies").size());
    }

    @Test
    public void expiredSessionReplyLeadsToLogin() throws Exception {
        login("10001");
        ContentInfoActivity info = openFirst(openMine());
        info.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(3000);
        // A session stays saved but with empty ids; the server answers the reply with ret "-1".
        login(""); // the session no longer names the member: the server answers ret "-1"
        ((EditText) write.findViewById(R.id.comment_input)).setText("我也看到了");
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(() -> "登录过期，请重新登录".equals(toast()), 5000));
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        // The writing screen stays open after being sent to login.
        assertFalse(write.isFinishing());
    }

    @Test
    public void myListShowsEmptyErrorAndLoadingViews() throws Exception {
        login("10009"); // a member with no tip-offs
        MyBaoLiaoListActivity mine = openMine();
        // This list reports state 1 together with the empty view here, and state 2 with the error
        // view below.
        assertTrue(AppDriver.waitFor(() -> mine.refreshLayout.getCurrentState() == 1, 5000));
        assertTrue(mine.findViewById(R.id.empty_layout).isShown());

        // Without the "tipoffs" entry the stub answers with a failure.
        JsonArray all = server.data.remove("tipoffs").getAsJsonArray(); // the server fails
        mine.refresh();
        assertTrue(mine.findViewById(R.id.loading_layout).isShown());
        assertTrue(AppDriver.waitFor(() -> mine.refreshLayout.getCurrentState() == 2, 5000));
        assertTrue(mine.findViewById(R.id.error_layout).isShown());

        server.data.add("tipoffs", all);
        // The member is switched before the retry, and member 10002 owns 7 tip-offs.
        login("10002");
        mine.findViewById(R.id.error_layout).performClick(); // tapping the error view loads again
        assertTrue(mine.findViewById(R.id.loading_layout).isShown());
        assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() == 7, 5000));
        assertTrue(mine.refreshLayout.getListView().isShown());
    }

    @Test
    public void aFailedLoadMoreOfMyListIsLoadedByTheNextTap() throws Exception {
        for (int i = 0; i < 16; i++) { // with its 7, member 10002 has a full first page and 3 more
            // Each pass copies entry 0 deeply, so the 16 added copies change apart from the
            // original: 7 + 16 = 23.
            JsonObject tip = tipoffs().get(0).getAsJsonObject().deepCopy();
            tip.addProperty("owner", "10002");
            tipoffs().add(tip);
        }
        login("10002");
        // With this setting off, reaching the footer does not load more on its own, so each load
        // needs a tap.
        SettingsObservable.getInstance().getSettings().setEnabled(false); // more loads by a tap on the footer
        try {
            MyBaoLiaoListActivity mine = openMine();
            assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() == 20, 5000));
            ListView list = mine.refreshLayout.getListView();
            ListAdapter rows = list.getAdapter();
            // The footer is the last row of the list's adapter, which counts more rows than the 20
            // data rows.
            View footer = rows.getView(rows.getCount() - 1, null, list);

            JsonArray all = server.data.remove("tipoffs").getAsJsonArray(); // the server fails
            Toast before = ShadowToast.getLatestToast();
            footer.performClick();
            // The failed load shows up as a new toast instance; it is compared by identity with
            // the one from before.
            assertTrue(AppDriver.waitFor(() -> ShadowToast.getLatestToast() != before, 5000));
            server.data.add("tipoffs", all);
            footer.performClick();
            assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() == 23, 5000));
        } finally {
            // Inside finally, so the shared settings are reset even when an assertion fails, and
            // later tests read the settings afresh.
            ReflectionHelpers.setField(SettingsObservable.getInstance(), "model", null);
        }
    }
}
