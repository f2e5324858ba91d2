/*
 * Checks, from the app's start against a StubServer, the settings screen and its rows, the about
 * and feedback screens, the app list, the life-services grid and the in-app browser. Before and
 * after each test the stored member is cleared and restartSettings drops the settings model held
 * by SettingsObservable, so settings are read from storage again as a new process would;
 * startServer also removes cookies and logs out of the QQ session. Screens are opened through the
 * app's own menus, buttons and lists, and the started activity is taken with AppDriver.follow.
 * click and press let 200 ms pass after each tap so that posted work runs before the checks.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.CqlifeCardInfo;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.preference.ThirdPartyInfoPrefs;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.ui.share.ShareInterfaceActivity;
import com.ralvevan.life.ui.view.LineGridView;
import com.ralvevan.life.utils.DeviceInfo;
import com.tencent.connect.auth.QQAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

/** Settings, about, feedback, the app list, life services and the in-app browser, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * Stopped in stopServer; two tests stop it earlier to make loads fail or come from cache.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
        // the process-wide member, cookies and QQ session of earlier tests are dropped
        UserInfoDao.getInstance().clearUserInfo();
        CookieManager.getInstance().removeAllCookies(null);
        QQAuth.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication()).logout(null);
        // Drops any settings model an earlier test in this process left in memory.
        restartSettings();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        UserInfoDao.getInstance().clearUserInfo();
        // Reset after each test too, so the next test class does not inherit changed settings.
        restartSettings();
    }

    /** A new process reads the settings again from storage. */
    private static void restartSettings() throws Exception {
        // The field is declared on SettingsObservable's superclass, so it is looked up there.
        Field model = SettingsObservable.class.getSuperclass().getDeclaredField("model");
        model.setAccessible(true);
        model.set(SettingsObservable.getInstance(), null);
    }

    private static SettingActivity openSettingsFromMenu(MainActivity main) throws Exception {
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill. Performing its first
        // item is the step that starts the SettingActivity returned here.
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        return AppDriver.follow(5000);
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so this also asserts the row
        // is clickable.
        assertTrue(a.findViewById(id).performClick());
        // The never-true condition only lets 200 ms pass.
        AppDriver.waitFor(() -> false, 200);
    }

    @Test
    public void settingsChangeAndSurviveARestart() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        SettingActivity settings = openSettingsFromMenu(main);
        // Toggles the push and image-load rows and picks the large font size, then backs out.
        click(settings, R.id.rl_push);
        click(settings, R.id.rl_load);
        click(settings, R.id.rb_large);
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());

        // Forces the changes to be read back from storage instead of from memory.
        restartSettings();
        main.findViewById(R.id.user_settings).performClick();
        SettingActivity again = AppDriver.follow(5000);
        // Still logged out. The toggled push row reads as disabled, the load setting reads as
        // state 2, and the large font stays checked.
        assertFalse(again.userSettings.getLoggedIn());
        assertFalse(again.userSettings.getEnabled());
        assertEquals(2, again.userSettings.getState());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_large)).isChecked());

        // messages, and rate: the market when one is installed, else a prompt
        click(again, R.id.rl_message);
        assertEquals(MessageFragmentActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        click(again, R.id.rl_rate);
        // With no market app to handle the intent, rating only shows the install prompt. Once a
        // ResolveInfo is registered for that exact intent, the next tap starts it.
        assertEquals("请先安装市场", ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + again.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "market.example";
        store.activityInfo.name = "Store";
        shadowOf(again.getPackageManager()).addResolveInfoForIntent(market, store);
        click(again, R.id.rl_rate);
        assertEquals(market.getData(), AppDriver.nextStarted().getData());
    }

    /** Life services: the main screen's tab 2. */
    private static LifeChannelActivity lifeTab(MainActivity main) {
        main.navigationBar.clickTab(2);
        // The activity the tab click created is read back from the LocalActivityManager under the
        // tab's id.
        return (LifeChannelActivity) main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[2]);
    }

    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.waitFor(() -> false, 200);
    }

    private static String toastText() {
        // The toast uses its own view, so the text is read from R.id.toast_text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A logged-in member with a card. Settings shows its serial 123 as "No.123", and the
     * life-services test expects its skey in the cookies.
     */
    static UserInfo member() {
        CqlifeCardInfo card = new CqlifeCardInfo();
        card.setId("1");
        card.setUsername("王五");
        card.setSerialNo("123");
        UserInfo user = new UserInfo();
        user.setAccount("10001");
        user.setUin("10001");
        user.setLuin("10001");
        user.setSkey("@sk");
        user.setLskey("lsk");
        user.setCardInfo(card);
        return user;
    }

    @Test
    public void theLoginRowGivesWayToTheMemberCard() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        main.findViewById(R.id.user_settings).performClick();
        SettingActivity settings = AppDriver.follow(5000);
        // The card row is hidden while logged out.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_user_card).getVisibility());
        click(settings, R.id.rl_login);
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login result carries the member under this extra. Once it is handled, the login row
        // hides and the card row shows the serial.
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("login_success_back_user_key", member()));
        AppDriver.waitFor(() -> false, 200);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_login).getVisibility());
        assertEquals("No.123", text(settings, R.id.tv_card_serial_no));

        // After a restart the nickname and card row still show, so the member was stored and not
        // only kept in memory.
        restartSettings();
        main.findViewById(R.id.user_settings).performClick();
        SettingActivity again = AppDriver.follow(5000);
        assertEquals("王五", text(again, R.id.tv_nickname));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_user_card).getVisibility());
    }

    @Test
    public void theCacheClearsAndReportsIt() throws Exception {
        // A file is created in the cache directory before the app starts; clearing must remove it.
        File cached = new File(StoragePaths.DATA_DIR, "1/detail/N001");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingActivity settings = openSettingsFromMenu(StartJobTest.startToMain());
        click(settings, R.id.rl_cache_clear);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppDriver.waitFor(() -> !cached.exists(), 5000));
        // Once the clear is confirmed, the latest dialog reports that it finished.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("清理完成"));
    }

    @Test
    public void qqAndWeiboBindAndUnbind() throws Exception {
        SettingActivity settings = openSettingsFromMenu(StartJobTest.startToMain());
        // The text shown for an unbound account, used below to tell bound from unbound.
        String empty = settings.getString(R.string.setting_nickname_empty);
        click(settings, R.id.rl_qq_login);
        String nick = text(settings, R.id.tv_qq_nickname);
        // After the tap the QQ row shows a nickname other than the empty text, and
        // ThirdPartyInfoPrefs holds it.
        assertFalse(nick.equals(empty));
        assertTrue(ThirdPartyInfoPrefs.getQqInfo().contains(nick));
        click(settings, R.id.rl_weibo_login);
        String weibo = text(settings, R.id.tv_weibo_name);
        assertTrue(weibo.matches("\\d+"));

        // both stay bound on the next visit
        settings.finish();
        SettingActivity again = openSettingsFromMenu(StartJobTest.startToMain());
        assertEquals(weibo, text(again, R.id.tv_weibo_name));
        assertEquals(nick, text(again, R.id.tv_qq_nickname));

        // Each unbind asks for confirmation. After the positive button both names return to the
        // empty text, and the stored Weibo token is no longer a valid session.
        click(again, R.id.rl_qq_login_detail);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(empty, text(again, R.id.tv_qq_nickname));
        click(again, R.id.rl_weibo_login);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(empty, text(again, R.id.tv_weibo_name));
        assertFalse(WeiboTokenStore.loadWeiboToken(again).isSessionValid());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        ListView menu = (ListView) main.findViewById(R.id.user_menu_list);
        // Drawer position 5 is the About entry, the fifth menu entry as in the drawer test.
        menu.performItemClick(null, 5, 5);
        AboutActivity about = AppDriver.follow(5000);
        assertTrue(text(about, R.id.setting_version_text).contains(DeviceInfo.getVersionName()));
        about.findViewById(R.id.window_back_button).performClick(); // the title bar's left button closes it
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackSendsAReplyThatShowsWithItsDate() throws Exception {
        SettingActivity settings = openSettingsFromMenu(StartJobTest.startToMain());
        click(settings, R.id.rl_feedback);
        FeedBackActivity feedback = AppDriver.follow(5000);
        // Sending with empty input only shows a toast and adds no reply.
        click(feedback, R.id.send_reply);
        assertEquals("说两句吧", toastText());
        assertEquals(0, feedback.replyAdapter.getCount());
        feedback.inputEdit.setText("路灯坏了");
        click(feedback, R.id.send_reply);
        assertEquals(1, feedback.replyAdapter.getCount());
        assertEquals("感谢您的反馈!", toastText());
        // A successful send adds one reply, thanks the user and empties the input.
        assertEquals("", feedback.inputEdit.getText().toString());
        ListView list = (ListView) feedback.findViewById(R.id.list_reply);
        View row = feedback.replyAdapter.getView(0, null, list);
        assertEquals("路灯坏了", ((TextView) row.findViewById(R.id.reply_list_item_desc)).getText().toString());
        // The row is built directly through the adapter; its date reads as year-month-day
        // hours:minutes.
        assertTrue(((TextView) row.findViewById(R.id.new_info)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void theAppListLoadsIsCachedAndOpensTheBrowser() throws Exception {
        SettingActivity settings = openSettingsFromMenu(StartJobTest.startToMain());
        click(settings, R.id.rl_nearby_app);
        AppListActivity apps = AppDriver.follow(5000);
        // The list holds two apps. Position 1 opens its page in the in-app browser.
        assertTrue(AppDriver.waitFor(() -> apps.gridAdapter.getCount() == 2, 10000));
        apps.gridView.performItemClick(null, 1, 1);
        WebActivity web = AppDriver.follow(5000);
        assertEquals("http://www.example/app/map.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // With the server down, the second visit must fill the grid from what the first visit
        // cached, within 2 seconds.
        server.stop();
        click(settings, R.id.rl_nearby_app);
        AppListActivity cached = AppDriver.follow(5000);
        assertTrue(AppDriver.waitFor(() -> cached.gridAdapter.getCount() == 2, 2000));
    }

    @Test
    public void lifeServicesOpenInTheBrowserWithCookiesAndLocation() throws Exception {
        UserInfoDao.getInstance().saveUserInfo(member());
        LifeChannelActivity life = lifeTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> life.adapter.getCount() == 4, 10000));
        LineGridView grid = (LineGridView) life.findViewById(R.id.channel_grid_view);
        grid.performItemClick(null, 0, 0);
        WebActivity pay = AppDriver.follow(5000);
        WebView view = (WebView) pay.findViewById(R.id.webview);
        assertEquals("http://www.example/life/pay.html", shadowOf(view).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("www.example");
        assertTrue(cookies, cookies.contains("skey=@sk") && cookies.contains("luin=o010001"));

        grid.performItemClick(null, 1, 1);
        WebActivity traffic = AppDriver.follow(5000);
        // The second entry asks for GPS location but not login state. A default of true makes a
        // missing login extra fail the check.
        assertTrue(traffic.getIntent().getBooleanExtra("com.ralvevan.life.web.gps.location", false));
        assertFalse(traffic.getIntent().getBooleanExtra("com.ralvevan.life.web.login.state", true));
    }

    @Test
    public void theBrowserGoesBackSharesHandsOnDownloadsAndAsksForLocation() throws Exception {
        LifeChannelActivity life = lifeTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> life.adapter.getCount() == 4, 10000));
        ((LineGridView) life.findViewById(R.id.channel_grid_view)).performItemClick(null, 0, 0);
        WebActivity web = AppDriver.follow(5000);
        // No member is stored in this test, so no cookies exist for the site.
        assertNull(CookieManager.getInstance().getCookie("www.example"));
        WebView view = (WebView) web.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);

        page.getDownloadListener().onDownloadStart("http://www.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
        // A download is handed on as an intent whose data is the download URL.
        assertEquals("http://www.example/app.apk", AppDriver.nextStarted().getDataString());

        // The one-element array lets the callback lambda record the answer. Pressing the dialog's
        // positive button must grant the permission.
        boolean[] allowed = new boolean[1];
        page.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.example/",
                (origin, allow, retain) -> allowed[0] = allow);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(allowed[0]);

        click(web, R.id.share_button_id);
        Intent share = AppDriver.nextStarted();
        assertEquals(ShareInterfaceActivity.class.getName(), share.getComponent().getClassName());
        // Sharing opens the share screen with the current page's address as the redirect URL.
        assertEquals("http://www.example/life/pay.html", share.getStringExtra("com.ralvevan.share_redirect_url"));

        // Back goes back in the page history while there is one, with exactly one goBack call, and
        // finishes the activity only when there is none.
        page.setCanGoBack(true);
        click(web, R.id.back_button_id);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        click(web, R.id.back_button_id);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theLifeGridComesFromItsCacheAndOffersARetryForAnEmptyList() throws Exception {
        LifeChannelActivity life = lifeTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> life.adapter.getCount() == 4, 10000));
        // The first load must also have written the grid's cache.
        assertTrue(AppDriver.waitFor(() -> life.cache.read() != null, 5000));

        // Reads the server's data by reflection and empties its lifeChannels array in place, so
        // the server now answers with an empty list.
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray channels = ((JsonObject) data.get(server)).getAsJsonArray("lifeChannels");
        JsonArray saved = channels.deepCopy();
        while (channels.size() > 0) {
            channels.remove(0);
        }
        // The next start shows the 4 cached entries at once; the empty answer then brings up the
        // retry view.
        LifeChannelActivity cached = lifeTab(StartJobTest.startToMain());
        assertEquals(4, cached.adapter.getCount());
        View retry = cached.findViewById(R.id.window_retry);
        assertTrue(AppDriver.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000));

        // All but the fourth saved entry are restored, so a retry that loads 3 entries is told
        // apart from the cached 4.
        channels.addAll(saved);
        channels.remove(3);
        retry.performClick();
        assertTrue(AppDriver.waitFor(() -> cached.adapter.getCount() == 3, 10000));
    }
}
