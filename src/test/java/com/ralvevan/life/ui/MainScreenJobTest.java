/*
 * Drives the app under Robolectric from its launcher to the main screen, then checks the splash
 * ad, the tab bar with its pager, the user-centre drawer, the options menu and the exit dialog.
 * Before each test, start brings up a StubServer, announces mounted storage, and empties the
 * statistics map, the image cache and the stored member, because these are process-wide and would
 * otherwise carry over from earlier tests; stop clears the member again and stops the server. Time
 * moves only through AppDriver.pass and AppDriver.waitFor, so each timer, slide or dismissal needs
 * an explicit pass before its effect is checked. Started activities are taken one at a time from
 * AppDriver.nextStarted, mostly through the started helper.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.activity.SplashActivity;
import com.ralvevan.life.model.pojo.CqlifeCardInfo;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.CachePaths;
import com.ralvevan.life.utils.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/** The main screen's job from the launcher: splash (and its ad), guide, tabs, user-centre drawer, menu, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {
    /**
     * Created fresh in start and stopped in stop; no test here touches it directly.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.startAsProxy();
        // a device with its storage mounted, as the system announces it to the app's receiver
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shadow state is set first, so the receiver that gets this broadcast finds storage
        // already mounted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
        // One millisecond lets the broadcast reach its receiver before the caches below are reset.
        AppDriver.pass(Duration.ofMillis(1));
        // Emptied so that the exit test can expect exactly one record under its key.
        StatisticsManager.getInstance().statisticsMap.clear();
        ImageLoader.clearCache(); // a new process: no images in memory
        // Each test starts logged out; the drawer test relies on this for its logged-out
        // destinations.
        UserInfoDao.getInstance().clearUserInfo();
    }

    @After
    public void stop() {
        // Cleared again because the drawer test saves a member into the process-wide UserInfoDao.
        UserInfoDao.getInstance().clearUserInfo();
        server.stop();
    }

    @Test
    public void laterRunShowsTheFetchedSplashAdWhoseSkipGoesOnAtOnceAndBackStops() throws Exception {
        // The first run to the main screen fetches the splash data and its image, and only a later
        // launch can show them, so the wait lasts until both the data and the cached image file
        // exist.
        StartJobTest.startToMain();
        assertTrue(AppDriver.waitFor(() -> ConfigStore.getSplashData() != null && new File(
                CachePaths.splashImagePath(ConfigStore.getSplashData().getPic().getPic())).exists(), 10000));
        // A skip time of 3 is what the 2-second pass below depends on: with 2 of the 3 seconds
        // gone, nothing may have started yet.
        assertEquals(3, ConfigStore.getSplashData().getPic().getSkip_time());

        SplashActivity splash = AppDriver.launch(StartJobTest.launcher());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip).getVisibility());
        assertNotNull(((ImageView) splash.findViewById(R.id.ad_image)).getDrawable());
        AppDriver.pass(Duration.ofSeconds(2)); // the ad stays its 3 seconds
        assertNull(AppDriver.nextStarted());
        // Skipping before the 3 seconds are up must start MainActivity within one millisecond.
        splash.findViewById(R.id.skip).performClick();
        AppDriver.pass(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // A third launch backed out at once must finish, and 5 seconds later, which is past the ad
        // time, still must not have started MainActivity.
        splash = AppDriver.launch(StartJobTest.launcher());
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        AppDriver.pass(Duration.ofSeconds(5));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void tabsAndPagerShowEachTabActivityCreatedOnceAndTheBarFollows() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        // The container's children are the tabs in order 0 to 3, matching the screens array.
        ViewGroup tabs = (ViewGroup) main.navigationBar.findViewById(R.id.nav_container);
        Class<?>[] screens = {ImportantNewsActivity.class, HotThreadActivity.class, LifeChannelActivity.class,
                BaoLiaoH5Activity.class};
        Activity[] created = new Activity[4];
        // Goes from the last tab to the first. The 500 ms pass lets each click switch the page and
        // create that tab's activity under naviTabIds[i].
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            AppDriver.pass(Duration.ofMillis(500));
            assertEquals(i, main.viewPager.getCurrentItem());
            created[i] = main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[i]);
            assertTrue(screens[i].isInstance(created[i]));
        }
        // Swipes forward through pages 1 to 3. The bar must follow the pager, with the new tab
        // selected and the previous one not, and the pager must reuse the activity the tab click
        // created rather than make a new one.
        for (int i = 1; i < 4; i++) {
            main.viewPager.setCurrentItem(i); // a swipe
            assertTrue(tabs.getChildAt(i).isSelected());
            assertFalse(tabs.getChildAt(i - 1).isSelected());
            assertSame(created[i], main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[i]));
        }
    }

    @Test
    public void drawerLoggedOutSendsToLoginAndLoggedInOpensItsEntries() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        // The top bar's back button opens the drawer. drawFrames runs the slide to its end before
        // isDrawerOpen is asked.
        main.findViewById(R.id.topbar).findViewById(R.id.window_back_button).performClick();
        drawFrames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.userCenterView));
        ListView list = (ListView) main.userCenterView.findViewById(R.id.user_menu_list);

        main.userCenterView.findViewById(R.id.user_messages).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // When logged out, entries 1 and 3 need a member and so lead to login. The others open
        // their own screens.
        String[] loggedOut = {LoginActivity.class.getName(), SettingActivity.class.getName(),
                LoginActivity.class.getName(), FeedBackActivity.class.getName(), AboutActivity.class.getName()};
        for (int i = 0; i < 5; i++) {
            // List rows are clicked at positions 1 to 5, so entry i sits at position i + 1.
            list.performItemClick(null, i + 1, i + 1);
            assertEquals(loggedOut[i], started());
        }
        main.userCenterView.findViewById(R.id.user_avatar).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The answer to this request code is delivered below to log the member in.
        assertEquals(101, login.requestCode);

        // the login comes back with request 101: the drawer shows the member's nick and avatar
        UserInfo user = new UserInfo();
        user.setAccount("10001");
        user.setUin("10001");
        CqlifeCardInfo card = new CqlifeCardInfo();
        card.setUsername("山城老张");
        card.setFace("http://img.example/face/10001.png");
        user.setCardInfo(card);
        // The member is saved before the result arrives because the result intent carries no data,
        // so the drawer can only show what is stored in UserInfoDao.
        UserInfoDao.getInstance().saveUserInfo(user);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        ImageView avatar = (ImageView) main.userCenterView.findViewById(R.id.user_avatar);
        // Taken before the wait, so the check sees the face image replace whatever the avatar
        // showed at first.
        Drawable placeholder = avatar.getDrawable();
        assertTrue(AppDriver.waitFor(() -> avatar.getDrawable() != placeholder, 10000));
        assertEquals("山城老张", ((TextView) main.userCenterView.findViewById(R.id.user_name)).getText().toString());
        main.userCenterView.findViewById(R.id.user_messages).performClick();
        assertEquals(MessageFragmentActivity.class.getName(), started());
        // When logged in, entries 1 and 3 open the member card and the member's own reports
        // instead of login.
        String[] loggedIn = {MemberCardActivity.class.getName(), SettingActivity.class.getName(),
                MyBaoLiaoListActivity.class.getName(), FeedBackActivity.class.getName(), AboutActivity.class.getName()};
        for (int i = 0; i < 5; i++) {
            list.performItemClick(null, i + 1, i + 1);
            assertEquals(loggedIn[i], started());
        }

        // back closes the drawer rather than asking to exit
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        drawFrames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.userCenterView));
        // No dialog means the back press only closed the drawer and did not bring up the exit
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensSettingsAndTheExitDialogCancelsOrRecordsAndFinishes() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        // 31 seconds covers the update checks that the main screen starts; a missing dialog means
        // none of them found an update.
        AppDriver.pass(Duration.ofSeconds(31)); // the update checks find no update
        assertNull(ShadowDialog.getLatestDialog());

        main.openOptionsMenu();
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_settings, 0));
        assertEquals(SettingActivity.class.getName(), started());
        assertTrue(menu.performIdentifierAction(R.id.menu_exit, 0));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button only dismisses the dialog, and the activity keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.pass(Duration.ofMillis(1));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // With the drawer closed, back brings up the same exit dialog as the menu's exit entry.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pass(Duration.ofMillis(1));
        // Confirming adds one record under key "1444" to the map emptied in start, and finishes
        // the activity.
        assertEquals(1, StatisticsManager.getInstance().statisticsMap.get("1444").size());
        assertTrue(main.isFinishing());
    }

    /** The drawer slides only while the window is drawn. */
    private static void drawFrames(Activity activity) {
        // The bitmap is sized to the decor view as laid out. Forty frames of 25 ms each give the
        // slide one second of drawn time.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            AppDriver.pass(Duration.ofMillis(25));
            decor.draw(canvas);
        }
    }

    /**
     * Passes 1 ms so that a start posted by the last click gets recorded, then returns the class
     * name of the next started activity, or null when none was started.
     */
    private static String started() {
        AppDriver.pass(Duration.ofMillis(1));
        Intent next = AppDriver.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }
}
