/*
 * Drives the member's forum centre end to end under Robolectric, against a stub server that is
 * started fresh for each test and whose JSON data the tests edit and read back. openCentre reaches
 * the centre from the app's start through the forum tab. entry taps one of the centre's grid cells
 * and follows the screen it launches. waitForList waits until such an auto-loading screen has
 * settled with an expected number of rows. Each test starts logged out and calls
 * ForumJobTest.logIn when it needs a member.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The member's forum centre: profile, my threads, notices, history, favourites, private messages. */
@RunWith(RobolectricTestRunner.class)
public class ForumCentreJobTest {
    /**
     * Stub server acting as proxy for the app's requests; its data object is both the fixture and
     * the record of what the app sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
        // Clearing the stored user makes every test begin logged out, whatever an earlier test
        // saved.
        UserInfoDao.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the app's start, the forum tab's "my forum" button. */
    private static MyForumCenterActivity openCentre() throws Exception {
        HotThreadActivity hot = ForumJobTest.forumTab(StartJobTest.startToMain());
        hot.findViewById(R.id.btnMyForum).performClick();
        MyForumCenterActivity centre = AppDriver.follow(3000);
        // The centre fills its menu asynchronously; a count of six means every entry is there,
        // positions 0 to 5 as entry uses them.
        assertTrue(AppDriver.waitFor(() -> centre.menuAdapter.getCount() == 6, 15000));
        return centre;
    }

    /** Taps the centre's entry and launches the screen it opens. */
    private static <T extends Activity> T entry(MyForumCenterActivity centre, int position) throws Exception {
        ((GridView) centre.findViewById(R.id.forum_center_menu_grid_view)).performItemClick(null, position, 0);
        // As the tests show, position 0 opens private messages, 1 the member's threads, 2 notices,
        // 3 history, 4 favourites and 5 the forum index.
        return AppDriver.follow(3000);
    }

    private static void waitForList(AbsAutoLoaderActivity screen, int count) {
        // State 0 is the loaded state, as opposed to 1 (empty) and 2 (error) in the last test. The
        // adapter count includes header and footer views, so with one header and one footer, 9
        // items need an adapter count of 11.
        assertTrue(AppDriver.waitFor(() -> screen.refreshLayout.getCurrentState() == 0
                && screen.listView.getAdapter().getCount() == count + screen.listView.getHeaderViewsCount()
                        + screen.listView.getFooterViewsCount(), 15000));
    }

    @Test
    public void aMemberSeesTheProfileAndEachEntryShowsTheMembersData() throws Exception {
        ForumJobTest.logIn();
        MyForumCenterActivity centre = openCentre();
        assertEquals("山城小李", ((TextView) centre.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals("积分120  金币35", ((TextView) centre.findViewById(R.id.score_text_view)).getText().toString());
        // Entry 1's count of 9 is the same number its list is expected to load just below.
        assertEquals(9, centre.menuAdapter.getItemAt(1).getCount()); // the member's threads

        MyThreadActivity mine = entry(centre, 1);
        waitForList(mine, 9);
        mine.listView.performItemClick(null, 1, 0);
        // The started intent is built into an activity by hand so the test can later take it
        // through pause, stop and destroy itself.
        ActivityController<ViewThreadActivity> read = Robolectric.buildActivity(ViewThreadActivity.class,
                AppDriver.nextStarted()).setup();
        String tid = read.get().threadItem.getTid();
        assertEquals("501", read.get().threadItem.getAuthorid());
        // viewThread is set once the thread has loaded, so the thread is fully open before it is
        // left.
        assertTrue(AppDriver.waitFor(() -> read.get().viewThread != null, 15000));
        read.pause().stop().destroy(); // leaving the thread keeps it in the history
        // Reads the same history store the thread screen writes to, by its name.
        ForumThreadCache historyCache = new ForumThreadCache("news_cq_forum_history_thread");
        assertTrue(AppDriver.waitFor(() -> historyCache.getHistoryThreadItemCount() == 1, 5000));
        for (int row : new int[] {2, 1}) { // another thread, then the first again: listed once, last
            mine.listView.performItemClick(null, row, 0);
            Robolectric.buildActivity(ViewThreadActivity.class, AppDriver.nextStarted()).setup().pause().stop().destroy();
            // The second condition checks order: after row 2 the first thread must not be at index
            // 1, and after row 1 it must be, so a revisited thread moves to the end and the count
            // stays 2.
            assertTrue(AppDriver.waitFor(() -> historyCache.getHistoryThreadItemCount() == 2
                    && (row == 1) == tid.equals(historyCache.getThreadItems().get(1).getTid()), 5000));
        }

        MyNoticeActivity notices = entry(centre, 2);
        waitForList(notices, 2);
        assertEquals("摄影大赛开始报名。", notices.adapter.getItemAt(0).getMessage()); // newest first

        HistoryThreadActivity history = entry(centre, 3);
        // History comes from the local store, so it is settled at once with no wait.
        assertEquals(0, history.refreshLayout.getCurrentState());
        // Item 2 is the revisited thread, last in the cache order checked above.
        assertEquals(tid, ((ThreadItem) history.listView.getAdapter().getItem(2)).getTid());

        MyFavThreadActivity favs = entry(centre, 4);
        waitForList(favs, 2);
        favs.listView.performItemClick(null, 1, 0);
        Intent thread = AppDriver.nextStarted();
        // Only the started intent is checked; the favourite's thread is not loaded.
        assertEquals(ViewThreadActivity.class.getName(), thread.getComponent().getClassName());

        assertTrue(entry(centre, 5) instanceof ForumIndexActivity); // to post: pick a forum
        assertTrue(entry(centre, 0) instanceof MyPmCenterActivity);
    }

    @Test
    public void aPrivateMessageIsSentIntoItsConversationAndMovesItToTheTopEmptyIsNotSent() throws Exception {
        ForumJobTest.logIn();
        MyPmCenterActivity list = entry(openCentre(), 0);
        waitForList(list, 2);
        // The conversation with 503 comes first before this test sends anything.
        assertEquals("503", list.adapter.getItemAt(0).getTouid());
        assertEquals("502", list.adapter.getItemAt(1).getTouid());
        list.listView.performItemClick(null, 2, 0); // the conversation with 502
        MyViewPmActivity talk = AppDriver.follow(3000);
        waitForList(talk, 3);

        JsonArray pms = server.data.getAsJsonArray("pms");
        talk.findViewById(R.id.pm_send_button).performClick(); // empty: not sent
        // A condition that is never true just lets 500 ms pass, so a wrongly sent message would
        // have time to reach the server.
        AppDriver.waitFor(() -> false, 500);
        assertEquals(4, pms.size());
        ((EditText) talk.findViewById(R.id.pm_message_input)).setText("周六见");
        talk.findViewById(R.id.pm_send_button).performClick();
        assertTrue(AppDriver.waitFor(() -> pms.size() == 5, 15000));
        JsonObject sent = pms.get(4).getAsJsonObject();
        // The sent record is appended to the server's list, from the member's forum uid 501 to the
        // chosen conversation's 502.
        assertEquals("501", sent.get("fromuid").getAsString());
        assertEquals("502", sent.get("touid").getAsString());
        waitForList(talk, 4);
        assertEquals("周六见", talk.adapter.getItemAt(3).getMessage());
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) talk.findViewById(R.id.pm_message_input)).getText().toString());

        talk.finish();
        ForumJobTest.pullToRefresh(list.listView);
        // After a refresh the conversation just written to moves to the top, with the new text as
        // its summary.
        assertTrue(AppDriver.waitFor(() -> "502".equals(list.adapter.getItemAt(0).getTouid()), 15000));
        assertEquals("周六见", list.adapter.getItemAt(0).getLastsummary());
    }

    @Test
    public void loggedOutTheForumButtonAndTheCentreLeadToLogin() throws Exception {
        HotThreadActivity hot = ForumJobTest.forumTab(StartJobTest.startToMain());
        hot.findViewById(R.id.btnMyForum).performClick();
        // Logged out, the button starts login instead of the centre.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        MyForumCenterActivity centre = Robolectric.buildActivity(MyForumCenterActivity.class).setup().get();
        // Built directly, the centre itself asks for login with a request for a result, and loads
        // no menu.
        assertTrue(AppDriver.waitFor(() -> shadowOf(centre).peekNextStartedActivityForResult() != null, 15000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, centre.menuAdapter.getCount());
    }

    @Test
    public void aNewMemberSeesEmptyListsAndAFailedLoadShowsTheErrorView() throws Exception {
        ForumJobTest.logIn();
        UserInfo newcomer = UserInfoDao.getInstance().getUserInfo();
        // Keeps the stored keys but swaps the uin, so the server finds no data for this member;
        // the user is cleared and saved again to replace it.
        newcomer.setUin("10009"); // no threads, favourites or messages yet
        UserInfoDao.getInstance().clearUserInfo();
        UserInfoDao.getInstance().saveUserInfo(newcomer);
        MyForumCenterActivity centre = openCentre();
        for (int position : new int[] {0, 1, 4}) {
            AbsAutoLoaderActivity screen = entry(centre, position);
            // Positions 0, 1 and 4 are messages, threads and favourites; state 1 is the empty
            // state.
            assertTrue(AppDriver.waitFor(() -> screen.refreshLayout.getCurrentState() == 1, 15000));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
            screen.finish();
        }
        // Without its key the server cannot answer the notices request, which puts the screen into
        // state 2, the error state.
        server.data.remove("notices"); // the notices fail to load
        MyNoticeActivity notices = entry(centre, 2);
        assertTrue(AppDriver.waitFor(() -> notices.refreshLayout.getCurrentState() == 2, 15000));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.error_layout).getVisibility());
    }
}
