/*
 * Drives the forum tab end to end under Robolectric, against a stub server whose JSON data, the
 * threads with their posts, the tests edit to set up cases and read back to check what the app
 * sent. The static helpers logIn, forumTab, openForum36, openFirstThread and pullToRefresh form a
 * path from the app's start to an open thread, and ForumCentreJobTest reuses them. Each test
 * starts logged out with a fresh server and with Robolectric's real spinner selection turned on,
 * which is turned off again afterwards. The tests cover hot-thread paging, refresh and retry, a
 * forum's pages and sub-forums, thread refresh and image viewing, replies and quotes, and new
 * threads with photos.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.view.ForumWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.StubServer;

/** The forum tab: hot threads, the forum index, a forum's threads, a thread, replies and new threads. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobTest {
    /**
     * Fresh stub for each test; its data object holds the threads array that the helpers below
     * read.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the gallery's selection as on a device
        // Every test starts logged out; tests that need a member call logIn.
        UserInfoDao.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is JVM-wide, so it is cleared to keep it from reaching later test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Member uin 10001 (forum uid 501) as the login stores it. */
    static void logIn() {
        UserInfo user = new UserInfo();
        user.setAccount("10001");
        user.setUin("10001");
        user.setLuin("10001");
        user.setSkey("@sk");
        user.setLskey("@lsk");
        // Logging in here is only this stored record; no server request is made, and uin 10001
        // stands for forum uid 501 in the stub's data.
        UserInfoDao.getInstance().saveUserInfo(user);
    }

    /** Taps the forum tab and waits for its hot threads. */
    static HotThreadActivity forumTab(MainActivity main) {
        ((LinearLayout) main.findViewById(R.id.nav_container)).getChildAt(1).performClick();
        // The short pause lets the tab switch create its hosted activity before it is looked up by
        // the same tab index.
        AppDriver.pass(Duration.ofMillis(300));
        HotThreadActivity hot = (HotThreadActivity) main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[1]);
        // State 0 with at least one thread means the first page has arrived.
        assertTrue(AppDriver.waitFor(() -> hot.refreshLayout.getCurrentState() == 0 && hot.threadAdapter.getCount() > 0, 15000));
        return hot;
    }

    /** Forum index from the hot list's header, then the forum of fid 36, its first page loaded. */
    static ForumTopicActivity openForum36(HotThreadActivity hot) throws Exception {
        hot.findViewById(R.id.btnShowAllForum).performClick();
        ForumIndexActivity index = AppDriver.follow(3000);
        assertTrue(AppDriver.waitFor(() -> index.forumAdapter.getGroupCount() > 0, 15000));
        ExpandableListView tree = (ExpandableListView) index.findViewById(R.id.forum_treeview);
        // Walks every group and child of the forum tree, because fid 36 may sit under any group.
        for (int g = 0; g < index.forumAdapter.getGroupCount(); g++) {
            for (int c = 0; c < index.forumAdapter.getChildrenCount(g); c++) {
                if ("36".equals(index.forumAdapter.getChildItem(g, c).getFid())) {
                    // performItemClick needs a flat list position, so the child's packed position
                    // is converted first.
                    tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    ForumTopicActivity topic = AppDriver.follow(3000);
                    // Twenty threads is the forum's first page; the paging tests below count from
                    // it.
                    assertTrue(AppDriver.waitFor(() -> topic.forumDisplay != null && topic.threadAdapter.getCount() == 20, 15000));
                    return topic;
                }
            }
        }
        // Reached only when no child in any group has fid 36.
        throw new AssertionError("forum 36 not listed");
    }

    /** The thread at the forum list's first row (the most recent, tid 1001), its posts loaded. */
    static ViewThreadActivity openFirstThread(ForumTopicActivity topic) throws Exception {
        // Position 1 is the first thread row of the forum list.
        topic.listView.performItemClick(null, 1, 0);
        ViewThreadActivity view = AppDriver.follow(3000);
        assertTrue(AppDriver.waitFor(() -> view.viewThread != null, 15000));
        AppDriver.pass(Duration.ofMillis(200));
        return view;
    }

    private JsonArray threads() {
        // Read from server.data on every call, so a threads array that a test removes and adds
        // back is still found.
        return server.data.getAsJsonArray("threads");
    }

    private JsonObject thread(String tid) {
        for (int i = 0; i < threads().size(); i++) {
            if (tid.equals(str(threads().get(i).getAsJsonObject(), "tid"))) {
                // The first thread whose tid matches is returned; with no match the result is
                // null, and posts would then throw.
                return threads().get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray posts(String tid) {
        return thread(tid).getAsJsonArray("posts");
    }

    static String str(JsonObject o, String key) {
        // Returns null for an absent key rather than throwing, so optional fields such as reppid
        // can be read.
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    @Test
    public void aForumOfOneFullPageKeepsItsThreadsWhenThePageAfterIsEmpty() throws Exception {
        JsonArray all = threads();
        // Walks backwards so that removing an element does not shift the ones still to be visited.
        // Forum 36 has 22 threads, as the next test shows, so cutting its last two listed leaves
        // 20, exactly one full page.
        for (int i = all.size() - 1, cut = 0; cut < 2; i--) { // forum 36 cut to twenty threads
            if ("36".equals(all.get(i).getAsJsonObject().get("fid").getAsString())) {
                all.remove(i);
                cut++;
            }
        }
        ForumTopicActivity topic = openForum36(forumTab(StartJobTest.startToMain()));
        topic.listView.setSelection(topic.listView.getCount() - 1); // scrolled to the end: page 2, empty
        // Waits until the list's footer shows its end-of-content text, meaning page 2 came back
        // empty.
        assertTrue(AppDriver.waitFor(() -> BaoliaoJobTest.texts(topic.listView).contains("已显示全部内容"), 15000));
        assertEquals(View.VISIBLE, topic.listView.getVisibility());
        // The empty second page neither hides the list nor drops the twenty loaded threads.
        assertEquals(20, topic.threadAdapter.getCount());
    }

    @Test
    public void theForumTabListsHotThreadsAndOpensAForumASubForumAndAThreadWithItsImage() throws Exception {
        HotThreadActivity hot = forumTab(StartJobTest.startToMain());
        assertEquals(threads().size(), hot.threadAdapter.getCount());
        // All of the stub's threads fit within one first page of 50, so scrolling while it loaded
        // asked for no second page.
        assertEquals(1, hot.page); // no next page was asked for while the first was loading

        ForumTopicActivity topic = openForum36(hot);
        assertEquals("36", topic.forumItem.getFid());
        topic.listView.setSelection(topic.listView.getCount() - 1); // scrolled to the end: page 2
        // Page 2 adds the remaining two of forum 36's threads to its first 20.
        assertTrue(AppDriver.waitFor(() -> topic.threadAdapter.getCount() == 22, 15000));

        topic.findViewById(R.id.article_title).performClick(); // the sub-forum list on the title
        // The popup is not in the activity's views, so it is found as the application's latest
        // popup window.
        ListView subs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        subs.performItemClick(null, 0, 0);
        ForumTopicActivity sub = AppDriver.follow(3000);
        assertEquals("39", sub.forumItem.getFid());
        sub.finish();

        topic.findViewById(R.id.window_search_button).performClick(); // the post button, logged out: login only
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Logged out, the post button starts login and no other screen.
        assertNull(AppDriver.nextStarted());

        ViewThreadActivity view = openFirstThread(topic);
        assertEquals("1001", view.threadItem.getTid());
        JsonObject thread = thread("1001");
        // The stub counts a view each time the thread is loaded, so each refresh below must raise
        // the count by exactly one.
        int views = thread.get("views").getAsInt();
        view.listView.setSelection(0);
        AppDriver.pass(Duration.ofMillis(100));
        View head = view.listView.getAdapter().getView(0, null, view.listView); // hidden above the list once a refresh ends
        pullToRefresh(view.listView);
        // A negative top padding on the header means it has been pushed back out of sight after
        // the refresh ended.
        assertTrue(AppDriver.waitFor(() -> thread.get("views").getAsInt() == views + 1 && head.getPaddingTop() < 0, 15000));
        pullToRefresh(view.listView);
        assertTrue(AppDriver.waitFor(() -> thread.get("views").getAsInt() == views + 2 && head.getPaddingTop() < 0, 15000));
        assertEquals(4, view.postAdapter.getCount());
        // getChildAt counts only visible rows, so row 2 is found by subtracting the first visible
        // position; if that is 1, row 2 is child 1.
        ForumWebView first = (ForumWebView) view.listView.getChildAt(2 - view.listView.getFirstVisiblePosition())
                .findViewById(R.id.content);
        String image = "http://bbs.citylife.example/data/attachment/forum/201311/16/noodle_1.jpg";
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains(image));
        Object bridge = shadowOf(first).getJavascriptInterface("TencentNews"); // the page's image tap
        // The page's script bridge is called by reflection as the page itself would on an image
        // tap; setAccessible allows the call even when the bridge class is not public.
        Method zoom = bridge.getClass().getMethod("zoomImage", String.class, String.class);
        zoom.setAccessible(true);
        zoom.invoke(bridge, image, "0");
        Intent viewer = AppDriver.nextStarted();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's image list must include the tapped image.
        assertTrue(viewer.getStringArrayListExtra("com.tencent.news.view_image").contains(image));
    }

    @Test
    public void aMemberRepliesAndQuotesAPostEmptyTextIsRefusedAndLoggedOutLeadsToLogin() throws Exception {
        logIn();
        ViewThreadActivity view = openFirstThread(openForum36(forumTab(StartJobTest.startToMain())));
        view.findViewById(R.id.toolbar_search_input).performClick(); // quick reply
        WriteCommentActivity write = AppDriver.follow(3000);
        write.findViewById(R.id.send_button).performClick(); // empty: nothing is sent
        AppDriver.pass(Duration.ofMillis(500));
        // The empty send leaves the thread's four posts as they were on the server.
        assertEquals(4, posts("1001").size());
        ((EditText) write.findViewById(R.id.comment_input)).setText("我也去吃过");
        write.findViewById(R.id.send_button).performClick();
        // The writer finishes only after the server accepted the reply, which is appended at index
        // 4.
        assertTrue(AppDriver.waitFor(write::isFinishing, 15000));
        assertEquals("我也去吃过", str(posts("1001").get(4).getAsJsonObject(), "message"));
        AppDriver.pass(Duration.ofMillis(200));
        // The thread screen picks up the new post without a manual refresh.
        assertEquals(5, view.postAdapter.getCount());
        assertEquals("我也去吃过", view.postAdapter.getItemAt(4).getMessage());

        // The row's own child view is passed, found by subtracting the first visible position, and
        // row 3 holds the first reply.
        view.listView.performItemClick(view.listView.getChildAt(3 - view.listView.getFirstVisiblePosition()), 3, 0);
        // the first reply (post 5002) opened the menu
        view.commentMenu.findViewById(R.id.actionbar_comment_reply_button).performClick();
        WriteCommentActivity quote = AppDriver.follow(3000);
        ((EditText) quote.findViewById(R.id.comment_input)).setText("同意");
        quote.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(quote::isFinishing, 15000));
        JsonObject reply = posts("1001").get(5).getAsJsonObject();
        // The quote's reppid ties it to the quoted post.
        assertEquals("5002", str(reply, "reppid"));

        UserInfoDao.getInstance().clearUserInfo();
        view.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity loggedOut = AppDriver.follow(3000);
        ((EditText) loggedOut.findViewById(R.id.comment_input)).setText("x");
        loggedOut.findViewById(R.id.send_button).performClick();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Logged out, the send leads to login and the server still has six posts.
        assertEquals(6, posts("1001").size());
    }

    @Test
    public void aMemberPostsThreadsWithAndWithoutAPhotoAndTheChecksRefuseAnEmptySubject() throws Exception {
        logIn();
        ForumTopicActivity topic = openForum36(forumTab(StartJobTest.startToMain()));
        topic.findViewById(R.id.window_search_button).performClick(); // the post button
        NewThreadActivity form = AppDriver.follow(3000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64 by 48 JPEG file is written so the picked URI points to an image that can
            // be decoded.
            Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView grid = (GridView) form.findViewById(R.id.new_thread_images);
        pickFromGallery(form, grid, photo);
        assertEquals(2, form.imageAdapter.getCount()); // the photo and a new add slot

        grid.performItemClick(null, 0, 0); // preview, then remove it there
        // The preview is launched by hand from the intent the form asked to start for a result.
        GalleryImageActivity gallery = AppDriver.launch(shadowOf(form).peekNextStartedActivityForResult().intent);
        gallery.findViewById(R.id.window_report_button).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        // The gallery's result is handed back to the form by hand, which is how the form learns
        // that the photo was removed.
        shadowOf(form).receiveResult(preview.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Only the add slot is left.
        assertEquals(1, form.imageAdapter.getCount());
        // Picked again, so the posted thread carries exactly one photo.
        pickFromGallery(form, grid, photo);

        ((EditText) form.findViewById(R.id.new_thread_message)).setText("解放碑的夜景");
        form.findViewById(R.id.window_report_button).performClick(); // no subject: refused
        AppDriver.pass(Duration.ofMillis(500));
        int before = threads().size();
        // 28 is the stub's thread count, so the refused post reached no server.
        assertEquals(28, before);
        ((EditText) form.findViewById(R.id.new_thread_title)).setText("夜景");
        form.findViewById(R.id.window_report_button).performClick();
        assertTrue(AppDriver.waitFor(form::isFinishing, 15000));
        // The new thread is appended after the existing ones, at index before.
        JsonObject posted = threads().get(before).getAsJsonObject();
        assertEquals("夜景", str(posted, "subject"));
        assertEquals(1, posted.getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("imagelist").size());

        topic.findViewById(R.id.window_search_button).performClick(); // a thread without a photo
        NewThreadActivity plain = AppDriver.follow(3000);
        ((EditText) plain.findViewById(R.id.new_thread_title)).setText("求推荐火锅");
        ((EditText) plain.findViewById(R.id.new_thread_message)).setText("哪家好吃？");
        plain.findViewById(R.id.window_report_button).performClick();
        assertTrue(AppDriver.waitFor(plain::isFinishing, 15000));
        assertEquals("求推荐火锅", str(threads().get(before + 1).getAsJsonObject(), "subject"));

        // A retry reloads the forum; the regex accepts either order of the two new threads.
        new AbsAutoLoaderRefreshListener(topic).onRetry(); // the forum lists both, newest first
        assertTrue(AppDriver.waitFor(() -> (topic.threadAdapter.getItemAt(0).getSubject()
                + topic.threadAdapter.getItemAt(1).getSubject()).matches("夜景求推荐火锅|求推荐火锅夜景"), 15000));
    }

    /** Taps the grid's add slot, chooses the gallery in the action sheet and returns the photo. */
    private static void pickFromGallery(NewThreadActivity form, GridView grid, File photo) {
        // The add slot is always the grid's last cell.
        grid.performItemClick(null, form.imageAdapter.getCount() - 1, 0);
        assertTrue(form.pickerDialog.isShowing());
        // The sheet's second action is the gallery, whose request must be a pick.
        form.pickerDialog.getContentView().findViewById(R.id.action_second).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick's result is returned by hand with the photo's file URI.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void hotThreadsPageRefreshKeepTheirFirstPageAndAFailedLoadIsRetried() throws Exception {
        for (int i = 0; i < 30; i++) { // 58 threads: a full first page of 50 and a second of 8
            // Cycling with i % 28 copies each of the 28 original threads, with new tids 2000 to
            // 2029, for 58 in all.
            JsonObject copy = threads().get(i % 28).getAsJsonObject().deepCopy();
            copy.addProperty("tid", String.valueOf(2000 + i));
            threads().add(copy);
        }
        MainActivity main = StartJobTest.startToMain();
        HotThreadActivity hot = forumTab(main);
        assertEquals(50, hot.threadAdapter.getCount());
        hot.listView.setSelection(hot.listView.getCount() - 1);
        assertTrue(AppDriver.waitFor(() -> hot.threadAdapter.getCount() == 58, 15000));
        // Scrolling to the end loaded page 2, which holds the last 8.
        assertEquals(2, hot.page);

        hot.listView.setSelection(0);
        AppDriver.pass(Duration.ofMillis(100));
        pullToRefresh(hot.listView);
        // A pull resets the page to 1 at once, before the reload ends.
        assertEquals(1, hot.page);
        assertTrue(AppDriver.waitFor(() -> hot.threadAdapter.getCount() == 50, 15000));

        JsonArray saved = threads();
        // The array is kept so it can be restored; without it the server cannot answer, and the
        // new start shows the error state over the cached page.
        server.data.remove("threads"); // the server fails: the next start keeps the cached page under the error view
        main.finish();
        MainActivity again = (MainActivity) AppDriver.launch(StartJobTest.launcher().setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((LinearLayout) again.findViewById(R.id.nav_container)).getChildAt(1).performClick();
        HotThreadActivity failed = (HotThreadActivity) again.getLocalActivityManager().getActivity(MainActivity.naviTabIds[1]);
        assertTrue(AppDriver.waitFor(() -> failed.refreshLayout.getCurrentState() == 2, 15000));
        // The cached first page of 50 stays in the adapter under the error view.
        assertEquals(50, failed.threadAdapter.getCount());
        server.data.add("threads", saved);
        // Tapping the error view retries, now against the restored data.
        failed.findViewById(R.id.error_layout).performClick(); // retry
        assertTrue(AppDriver.waitFor(() -> failed.refreshLayout.getCurrentState() == 0, 15000));
        assertEquals(View.VISIBLE, failed.listView.getVisibility());
    }

    /** Drags the list down from its top past the header's height and lets go. */
    static void pullToRefresh(ListView list) {
        // Sends 31 events at y from 100 to 1300 in steps of 40: a down, 29 moves and an up, a drag
        // of 1200 pixels.
        long t = SystemClock.uptimeMillis();
        for (int y = 100; y <= 1300; y += 40) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 1300 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times grow with y, so each event comes later than the one before it.
            MotionEvent e = MotionEvent.obtain(t, t + y, action, 100, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
