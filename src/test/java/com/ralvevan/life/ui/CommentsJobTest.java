/*
 * Robolectric tests for the comments of article N001, opened from the news tab that StartJobTest
 * starts. Static helpers open the comment page, find its list and adapter, press a row for the
 * comment menu, pull to refresh, and read section titles, toasts and the reply count. Instance
 * helpers reach into the StubServer's private data JSON, whose comments object maps a thread id to
 * its array, both to check what was posted and to shape what later requests return. Loading is
 * timed: the hot list arrives first and the newest only after the clock moves 200 ms, so the
 * helpers alternate settle, which runs the main looper in real time, with AppDriver.pass, which
 * moves the clock.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.CqlifeCardInfo;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.adapter.CommentListAdapter;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Comments of an article reached from the app's start: read, page, like, copy, reply, write. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {
    /**
     * A fresh server for each test, so edits to its data do not leak into the next test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the server's live object, not a copy. The tests edit it to change what later
     * requests return.
     */
    JsonObject data() throws Exception {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("data");
        f.setAccessible(true);
        return (JsonObject) f.get(server);
    }

    JsonArray thread(String commentid) throws Exception {
        // Throws a NullPointerException if the comments object is missing, and returns null for an
        // unknown thread id.
        return data().getAsJsonObject("comments").getAsJsonArray(commentid);
    }

    /**
     * Reads the up count of a comment in thread C001, or -1 if the id is not there.
     */
    int up(String id) throws Exception {
        for (com.google.gson.JsonElement e : thread("C001")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("up").getAsInt();
            }
        }
        return -1;
    }

    /** Member 10001 as the login stores it. */
    static void logIn(String uin) {
        // The same value is used for account, uin and luin, with fixed skey and lskey and a card
        // name. No server call is made.
        UserInfo user = new UserInfo();
        user.setAccount(uin);
        user.setUin(uin);
        user.setLuin(uin);
        user.setSkey("s");
        user.setLskey("k");
        CqlifeCardInfo card = new CqlifeCardInfo();
        card.setUsername("山城小李");
        user.setCardInfo(card);
        UserInfoDao.getInstance().saveUserInfo(user);
    }

    /** Runs what is due on the main looper without moving its clock (real time passes) until cond holds. */
    static boolean settle(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Each round runs what is due, then sleeps 10 ms of real time without moving the looper's
        // clock.
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the deadline, so a last-moment success still
        // counts.
        return cond.getAsBoolean();
    }

    /** From the start: the news tab's top article, then its comment page; the hot list first, 200 ms later the newest. */
    static NewsDetailActivity openComments(int expected) throws Exception {
        ImportantNewsActivity news = StartJobTest.newsTab(StartJobTest.startToMain());
        // Waits up to 20 s for the news list to fill.
        assertTrue(AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000));
        assertEquals("N001", news.currentItem.getId());
        // The header image opens the top article, which must be N001.
        news.headView.findViewById(R.id.pull_refresh_head_image).performClick();
        NewsDetailActivity detail = AppDriver.follow(5000);
        // The reply count button switches the detail screen to its comment list.
        detail.findViewById(R.id.window_report_button).performClick();
        CommentListAdapter c = comments(detail);
        // The result is ignored: this only lets the hot list arrive before the clock moves.
        settle(() -> c.getCount() > 0, 10000);
        // Moving the clock 200 ms releases the newest page.
        AppDriver.pass(Duration.ofMillis(200));
        assertTrue(settle(() -> c.getCount() >= expected, 10000));
        // Another 100 ms lets anything due shortly after the load run before the test goes on.
        AppDriver.pass(Duration.ofMillis(100));
        return detail;
    }

    static PullRefreshListView list(NewsDetailActivity detail) {
        return ((PullToRefreshFrameLayout) detail.commentList.findViewById(R.id.news_detial_listview_container)).getListView();
    }

    static CommentListAdapter comments(NewsDetailActivity detail) {
        ListAdapter a = list(detail).getAdapter();
        // A header wraps the adapter, so it is unwrapped before the cast.
        return (CommentListAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    static Comment shown(CommentListAdapter c, int row) {
        // A row holds a chain whose last entry is the comment shown. The reply test below expects
        // a chain of 2 for a reply under its parent.
        Comment[] chain = c.getItemAt(row);
        return chain[chain.length - 1];
    }

    static String ids(CommentListAdapter c, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            // substring(5) drops the first five characters, so C001-021 becomes 021. An h marks a
            // hot comment, and the trailing space is trimmed.
            sb.append(shown(c, i).getReplyId().substring(5)).append(shown(c, i).isHot() ? "h " : " ");
        }
        return sb.toString().trim();
    }

    /** Touches a row and lifts at once: the list's "long press" that places the comment menu. */
    static View press(NewsDetailActivity detail, int row) {
        PullRefreshListView list = list(detail);
        // Positions in the list count its headers, so the header count is added to the row.
        list.setSelection(row + list.getHeaderViewsCount());
        AppDriver.pass(Duration.ofMillis(50));
        // getChildAt counts only visible children, so the first visible position is subtracted.
        View v = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        float x = list.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger goes down and up 20 ms later at the same point, in the middle of the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        return v;
    }

    /** Drags the list down from its top and lets go, then lets the hot list and the newest page arrive. */
    static void pull(NewsDetailActivity detail) throws Exception {
        PullRefreshListView list = list(detail);
        CommentListAdapter c = comments(detail);
        list.setSelection(0);
        AppDriver.pass(Duration.ofMillis(50));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves run at y = 40, 100, 160, 220, 280, 340 and 400, seven steps that drag the list 390
        // px from where the touch began.
        for (int y = 40; y <= 400; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // First the 10 hot comments arrive alone, then after 200 ms the newest bring the count to
        // 30.
        assertTrue(settle(() -> c.getCount() == 10, 10000));
        AppDriver.pass(Duration.ofMillis(200));
        assertTrue(settle(() -> c.getCount() == 30, 10000));
    }

    /** The section title over a row. */
    static String header(NewsDetailActivity detail, int row) {
        // A new row view is built through getView, so the title can be read even for a row that is
        // off screen.
        View v = comments(detail).getView(row, null, list(detail));
        return ((TextView) v.findViewById(R.id.comment_title)).getText().toString();
    }

    static String toast() {
        // Assumes the toast has the app's custom view, unlike AccountJobTest.toast, which falls
        // back to the plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static String replies(NewsDetailActivity detail) {
        // The reply count button's text carries the total number of replies.
        return ((TextView) detail.findViewById(R.id.window_report_button)).getText().toString();
    }

    @Test
    public void readsHotAboveTheNewestPagesOnFromTheLastIdAndRefreshes() throws Exception {
        NewsDetailActivity detail = openComments(30);
        CommentListAdapter c = comments(detail);
        // The hot section holds ten comments, each marked h.
        assertEquals("021h 015h 009h 003h 024h 018h 012h 006h 020h 014h", ids(c, 0, 10));
        assertEquals("035 034 033", ids(c, 10, 13)); // the hot ones stand only in their section
        // A section title is shown only on the first row of each section.
        assertTrue(shown(c, 0).isShowTitle() && shown(c, 10).isShowTitle() && !shown(c, 11).isShowTitle());
        assertEquals("最热评论(10)", header(detail, 0));
        // The newest section is titled with 25, and the reply count below shows 35 for the whole
        // thread.
        assertEquals("最新评论(25)", header(detail, 10));
        assertEquals("35回复", replies(detail));

        // the comment ad sits on row 19 and opens the web screen
        View ad = press(detail, 19).findViewById(R.id.comment_ad_view);
        assertTrue(AppDriver.waitFor(() -> ad.getVisibility() == View.VISIBLE, 5000));
        ad.performClick();
        Intent web = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        PullRefreshListView list = list(detail);
        list.setSelection(list.getCount() - 1);
        // Scrolling to the last row loads the next page, taking the count from 30 to 35.
        assertTrue(AppDriver.waitFor(() -> c.getCount() == 35, 10000));
        // 006 and 003 are missing because they stand in the hot section.
        assertEquals("008 007 005 004 002 001", ids(c, 29, 35));

        // pull to refresh starts again from the first page, the list holding each comment once
        pull(detail);
        // After a refresh, row 9 is still the last hot comment and row 10 the newest, so nothing
        // is listed twice.
        assertEquals("014h 035 034", ids(c, 9, 12));
    }

    @Test
    public void memberLikesCopiesAndRepliesThroughTheMenu() throws Exception {
        logIn("10001");
        NewsDetailActivity detail = openComments(30);
        CommentListAdapter c = comments(detail);
        // The comment menu is a single view that each press moves over the pressed row.
        View menu = detail.commentList.findViewById(R.id.comment_popup_menu);
        View row = press(detail, 11); // C001-034, no up yet
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.findViewById(R.id.actionbar_comment_up_cnt).performClick();
        // The row's up count changes at once on the screen.
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_agree)).getText().toString());
        // A plain 1 s wait lets the up request reach the server before its count is read.
        AppDriver.waitFor(() -> false, 1000);
        assertEquals(1, up("C001-034"));
        press(detail, 11);
        // The menu's up label changes once the comment has been upped.
        assertEquals("已顶", ((TextView) menu.findViewById(R.id.actionbar_comment_up_cnt)).getText().toString());
        menu.findViewById(R.id.actionbar_comment_up_cnt).performClick(); // counts once
        AppDriver.waitFor(() -> false, 500);
        assertEquals(1, up("C001-034"));

        // This button copies the comment's text to the clipboard.
        menu.findViewById(R.id.actionbar_comment_jubao_button).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown(c, 11).getReplyContent(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        menu.findViewById(R.id.actionbar_comment_reply_button).performClick();
        WriteCommentActivity write = AppDriver.follow(5000);
        ((EditText) write.findViewById(R.id.comment_input)).setText("同意楼上");
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(write::isFinishing, 10000));
        // Index 35 is the 36th entry, the one just posted after the 35 already there.
        JsonObject posted = thread("C001").get(35).getAsJsonObject();
        assertEquals("C001-034", posted.get("parent").getAsString());
        assertEquals("同意楼上", posted.get("content").getAsString());
        // the reply shows quoted under its parent at the top of the newest, and the count rises
        assertEquals(2, c.getItemAt(10).length);
        assertEquals("同意楼上", shown(c, 10).getReplyContent());
        assertEquals("36回复", replies(detail));
    }

    @Test
    public void memberWritesAndTheStandInReturnsIt() throws Exception {
        logIn("10001");
        NewsDetailActivity detail = openComments(30);
        detail.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(5000);
        write.findViewById(R.id.send_button).performClick();
        // Sending with an empty input is refused with this toast.
        assertEquals("说两句吧！", toast());
        ((EditText) write.findViewById(R.id.comment_input)).setText("新线真方便");
        ((android.widget.CheckBox) write.findViewById(R.id.check_box_share)).setChecked(true);
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(write::isFinishing, 10000));
        CommentListAdapter c = comments(detail);
        assertEquals("新线真方便", shown(c, 10).getReplyContent());
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return data().has("phonePosts");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
        assertTrue(data().getAsJsonArray("phonePosts").get(0).getAsJsonObject().get("content").getAsString()
                .startsWith("新线真方便||轻轨新线开通 "));
        assertEquals("36回复", replies(detail));

        // a refresh: the stand-in now returns the new comment first among the newest
        pull(detail);
        assertEquals("新线真方便", shown(c, 10).getReplyContent());
        // The refreshed page puts the new comment first, with the next free id, 036.
        assertEquals("C001-036", shown(c, 10).getReplyId());
    }

    @Test
    public void aCommentWrittenWhereEveryCommentIsHotShowsBelowThem() throws Exception {
        JsonArray all = thread("C001");
        // The thread is cut down to its first three comments.
        while (all.size() > 3) {
            all.remove(all.size() - 1);
        }
        for (com.google.gson.JsonElement e : all) {
            // Every remaining comment gets an up count of 1, which makes the hot section hold all
            // of them.
            e.getAsJsonObject().addProperty("up", 1);
        }
        logIn("10001");
        NewsDetailActivity detail = openComments(3);
        CommentListAdapter c = comments(detail);
        detail.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(5000);
        ((EditText) write.findViewById(R.id.comment_input)).setText("新线真方便");
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(write::isFinishing, 10000));
        assertEquals(4, c.getCount());
        // The new comment goes in row 3, after the three hot rows.
        assertEquals("新线真方便", shown(c, 3).getReplyContent());
    }

    @Test
    public void writingLeadsToLoginWhenLoggedOutOrExpired() throws Exception {
        NewsDetailActivity detail = openComments(30);
        detail.findViewById(R.id.toolbar_search_input).performClick();
        WriteCommentActivity write = AppDriver.follow(5000);
        ((EditText) write.findViewById(R.id.comment_input)).setText("你好");
        write.findViewById(R.id.send_button).performClick();
        // Without a stored member, sending starts the login screen.
        Intent login = shadowOf(write).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn(""); // a stored login the stand-in no longer knows: errCode 8
        write.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.waitFor(() -> shadowOf(write).peekNextStartedActivity() != null, 10000));
        assertEquals(LoginActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录过期，请重新登录", toast());
        // Neither attempt added a comment, so the thread still holds 35.
        assertEquals(35, thread("C001").size());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelWhoseRetryLoadsAndAnEmptyThreadItsTip() throws Exception {
        ImportantNewsActivity news = StartJobTest.newsTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000));
        // The thread is kept so that it can be put back before the retry.
        JsonArray saved = thread("C001");
        data().getAsJsonObject("comments").addProperty("C001", "broken"); // the stand-in answers 500
        news.headView.findViewById(R.id.pull_refresh_head_image).performClick();
        NewsDetailActivity detail = AppDriver.follow(5000);
        View error = detail.commentList.findViewById(R.id.error_layout);
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));

        // The thread is restored before the error panel is clicked, so the retry succeeds.
        data().getAsJsonObject("comments").add("C001", saved);
        error.performClick();
        CommentListAdapter c = comments(detail);
        assertTrue(AppDriver.waitFor(() -> c.getCount() == 30, 10000));
        // After the retry the list is shown again with 30 rows.
        assertEquals(View.VISIBLE, list(detail).getVisibility());

        // N004's thread C004 holds no comment: the stand-in's -1 shows the empty tip
        data().getAsJsonObject("comments").add("C004", new JsonArray());
        news.listView.performItemClick(null, 2 + 2, 0); // third row: N004
        NewsDetailActivity empty = AppDriver.follow(5000);
        TextView tip = (TextView) empty.commentList.findViewById(R.id.tv_comment_empty_tip);
        assertTrue(AppDriver.waitFor(() -> tip.getVisibility() == View.VISIBLE, 10000));
        // The tip text shown for an empty thread.
        assertEquals("沙发，很寂寞...", tip.getText().toString());
    }
}
