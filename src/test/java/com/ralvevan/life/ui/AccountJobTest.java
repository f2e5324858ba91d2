/*
 * Robolectric tests for the account flows through the main screen's drawer: login and its result
 * handling, the member shown in the drawer, settings and member card, the message lists with their
 * badges, and logout from the drawer or settings. Before each test the UserInfoDao singleton and
 * the SettingsObservable model are reset by reflection, and a fresh StubServer is started and
 * later stopped. toast() and loginFromDrawer() are static and package-visible so that other tests
 * can reuse them, and every flow starts from StartJobTest.startToMain().
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.preference.AppConfigPrefs;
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

import oicq.wlogin_sdk.tools.ErrMsg;
import stubserver.StubServer;

/** Account: login from the drawer, the member in the drawer and settings, the member card, messages, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's singletons outlive one test's application
        ReflectionHelpers.setStaticField(UserInfoDao.class, "instance", null);
        // Dropping the model makes the settings be built anew instead of keeping an earlier test's
        // user.
        ReflectionHelpers.setField(SettingsObservable.getInstance(), "model", null);
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The app's toasts use a custom view with toast_text. When there is no view or no such
        // TextView, the shadow's plain toast text is used instead.
        TextView text = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the drawer's avatar while logged out, logs in with the account, hands the result back. */
    static LoginActivity loginFromDrawer(MainActivity main, String account, String password) throws Exception {
        main.findViewById(R.id.user_avatar).performClick();
        // nextStarted takes the intent the avatar click started, and the same intent is later
        // reported back with the result.
        Intent asked = AppDriver.nextStarted();
        LoginActivity login = AppDriver.launch(asked);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to 10 s for the login screen to finish. A failed login leaves it open, and the
        // caller checks that.
        AppDriver.waitFor(login::isFinishing, 10000);
        if (login.isFinishing()) {
            // Robolectric does not pass results between activities, so the login's result code and
            // intent are handed to the main screen by hand.
            shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        return login;
    }

    @Test
    public void loginFromTheDrawerShowsTheMemberAndItsCardThenLogoutReturnsToLoggedOut() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        TextView name = (TextView) main.findViewById(R.id.user_name);
        // The label shown while logged out, which the later checks expect again after logout.
        assertEquals("点击登录", name.getText().toString());

        LoginActivity login = loginFromDrawer(main, "10001", "secret");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The member's name comes from the card the server returns for account 10001.
        assertEquals("山城小李", UserInfoDao.getInstance().getUserInfo().getCardInfo().getUsername());
        assertEquals("山城小李", name.getText().toString());

        // settings show the member
        main.findViewById(R.id.user_settings).performClick();
        SettingActivity settings = AppDriver.follow(5000);
        assertEquals("山城小李", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("No.CQ2013000501", ((TextView) settings.findViewById(R.id.tv_card_serial_no)).getText().toString());

        // the member card, the first entry under the drawer's header
        ListView menu = (ListView) main.findViewById(R.id.user_menu_list);
        // Position 1 is used because the drawer's header takes position 0, as the comment above
        // says.
        menu.performItemClick(null, 1, 1);
        MemberCardActivity card = AppDriver.follow(5000);
        assertEquals("山城小李", ((TextView) card.findViewById(R.id.member_name)).getText().toString());
        assertEquals("CQ2013000501", ((TextView) card.findViewById(R.id.member_no)).getText().toString());

        // logout from the drawer
        main.findViewById(R.id.user_avatar).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // While logged in, the avatar asks for confirmation. Its positive button logs out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the logout's posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserInfoDao.getInstance().getUserInfo());
        assertEquals("点击登录", name.getText().toString());
        assertEquals("注销成功", toast());
        main.findViewById(R.id.user_avatar).performClick();
        // After logout, the avatar leads to the login screen again.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void messagesListBroadcastsAndPrivateMessagesAndOpeningATabClearsItsBadge() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        loginFromDrawer(main, "10001", "secret");
        AppConfigPrefs.setMessageBroadcastBadge(2);
        // Both badges are set before the message screen opens, so clearing one can be told apart
        // from clearing the other.
        AppConfigPrefs.setPrivateMessageBadge(1);

        main.findViewById(R.id.user_messages).performClick();
        MessageFragmentActivity messages = AppDriver.follow(5000);
        MessageFragment broadcasts = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        assertTrue(AppDriver.waitFor(() -> broadcasts.adapter.getCount() > 0, 10000));
        AppDriver.waitFor(() -> false, 1000); // the list's load-more asks for page 2, which is empty
        // Three broadcasts from page 1, with the page number left at 2 after the empty page 2.
        assertEquals(3, broadcasts.adapter.getCount());
        assertEquals(2, broadcasts.page);
        assertEquals("城市生活客户端新版上线", broadcasts.adapter.getItemAt(0).getContent());
        assertEquals(0, AppConfigPrefs.getMessageBroadcastBadge());
        // Opening the broadcasts tab clears only its own badge, and the private badge stays at 1.
        assertEquals(1, AppConfigPrefs.getPrivateMessageBadge());

        ViewGroup tabs = (ViewGroup) messages.findViewById(R.id.channel_item_layout);
        tabs.getChildAt(1).performClick();
        // Idling lets the tab switch create and attach the second fragment.
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment mine = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(1);
        assertTrue(AppDriver.waitFor(() -> mine.adapter.getCount() > 0, 10000));
        assertEquals(2, mine.adapter.getCount());
        assertEquals("unread", mine.adapter.getItemAt(0).getState());
        // Opening the private tab clears its badge.
        assertEquals(0, AppConfigPrefs.getPrivateMessageBadge());

        // a message with an address opens it; one without does nothing
        ListView list = (ListView) mine.getView().findViewById(R.id.pull_refresh_listview);
        list.performItemClick(null, 2, 2);
        // Position 2 holds the message without an address, so nothing is started.
        assertNull(AppDriver.nextStarted());
        list.performItemClick(null, 1, 1);
        Intent web = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The message's address is passed to WebActivity inside an App object under this extra
        // key.
        assertEquals("http://www.example/msg/1.html",
                ((App) web.getSerializableExtra("com.tencent.news.applist.clicked_app")).getUrl());
    }

    @Test
    public void anEmptyFieldIsRefusedAndEachLoginResultCodeShowsItsMessage() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        main.findViewById(R.id.user_avatar).performClick();
        LoginActivity login = AppDriver.follow(5000);
        // With both fields empty, the account prompt comes first.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入QQ号码", toast());
        ((EditText) login.findViewById(R.id.account)).setText("10001");
        login.findViewById(R.id.btn_login).performClick();
        // Once the account is filled, the password prompt follows.
        assertEquals("请输入密码", toast());
        AppDriver.waitFor(() -> false, 500);
        // The button stays enabled and no user is stored after a refused attempt.
        assertTrue(login.loginButton.isEnabled());
        assertNull(UserInfoDao.getInstance().getUserInfo());

        // The listener is called directly with each result code, so no login request is sent.
        LoginListener listener = new LoginListener(login);
        String[][] cases = {{"1", "帐号或密码错误\n请重新输入"}, {"-1000", "无法连接到网络\n请稍后再试"},
                {"5", "您输入的帐号不存在\n请确认后重新输入"}, {"2", "请输入验证码"}, {"7", "登录失败\n请重试"}};
        for (String[] c : cases) {
            // The password is refilled before each case because code 1 empties it.
            login.passwordEdit.setText("secret");
            listener.OnGetStWithPasswd("10001", 0, 0, 0, "", login.loginInfo, Integer.parseInt(c[0]), null);
            assertEquals(c[1], toast());
            // Only result code 1 leaves the password field empty.
            assertEquals(c[0].equals("1"), login.passwordEdit.getText().length() == 0);
        }
        listener.OnGetStWithPasswd("10001", 0, 0, 0, "", login.loginInfo, 7, new ErrMsg("", "帐号被冻结"));
        // An ErrMsg with text is shown as given, instead of the generic message for code 7.
        assertEquals("帐号被冻结", toast());
        // the stand-in sent no captcha picture, so the captcha stays hidden
        assertEquals(View.GONE, login.captchaLayout.getVisibility());
        assertNull(UserInfoDao.getInstance().getUserInfo());

        // quick login needs the QQ app, which the device lacks
        login.findViewById(R.id.btn_quick_login).performClick();
        // This toast is read through the shadow's plain text, unlike the app's custom toasts.
        assertEquals("4.6以上版本手Q才能支持快速登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsMemberCardTheLoginIsUndone() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        // The server is stopped before the login, so the member card cannot be fetched.
        server.stop();
        LoginActivity login = loginFromDrawer(main, "10002", "secret");
        // A new server is started so that stopServer has a running one to stop.
        server = StubServer.startAsProxy();
        assertTrue(AppDriver.waitFor(() -> !login.loggingIn, 10000));
        // The login screen stays open, and the member label and stored user stay logged out.
        assertTrue(!login.isFinishing());
        assertNull(UserInfoDao.getInstance().getUserInfo());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void logoutFromSettingsDropsTheMember() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        loginFromDrawer(main, "10003", "secret");
        main.findViewById(R.id.user_settings).performClick();
        SettingActivity settings = AppDriver.follow(5000);
        // While logged in, the user card row asks for logout confirmation.
        settings.findViewById(R.id.rl_user_card).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注销成功", toast());
        assertNull(UserInfoDao.getInstance().getUserInfo());
        // Logout also clears the user held in the published settings, not only in UserInfoDao.
        assertNull(SettingsObservable.getInstance().getSettings().getUserInfo());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_user_card).getVisibility());
        main.findViewById(R.id.user_messages).performClick();
        // With no member, the drawer's messages entry leads to login.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
