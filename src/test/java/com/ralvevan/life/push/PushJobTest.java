/*
 * Robolectric tests that drive the push path end to end against a StubServer, which is started
 * before each test and stopped after it. The path runs from a boot broadcast that starts
 * PushService, through its keep-alive alarm, to server pushes that become notifications whose
 * saved intents open PushNewsDetailActivity. XG click intents open PushNewsActivity, and the tests
 * also cover the first start's statistics upload and the main screen's log upload. A second group
 * feeds PushCodecImpl and PushMessageHandler hand-built frames and Messages directly. The helpers
 * read private fields by reflection and scan the application's broadcast history, where an opened
 * article shows up as a read broadcast carrying its channel and news id.
 */
package com.ralvevan.life.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.activity.SplashActivity;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.Msg;
import com.ralvevan.life.model.pojo.PushConn;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.ui.MainActivity;
import com.ralvevan.life.ui.PushNewsActivity;
import com.ralvevan.life.ui.PushNewsDetailActivity;
import com.ralvevan.life.utils.LogUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * Replaced in every setUp. The helpers read its private data JSON by reflection.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it, so no state carries over between
        // tests.
        server = StubServer.startAsProxy();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bootStartsThePushServiceAndAPushedArticleOpensFromItsNotification() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is only queued. Idling the main looper delivers it, and only then is the
        // receiver's startService recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the started intent and does not run the service. The service is
        // built from that intent and given startCommand with flags 0 and startId 1.
        PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
        // Registration is asynchronous, so waitFor polls for up to 20 s until exactly one
        // registration reaches the push server.
        assertTrue(AppDriver.waitFor(() -> server.pushServer.registrations().size() == 1, 20000));

        // the service armed the keep-alive alarm; when it fires it nudges the connection and re-arms itself
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
        app.sendBroadcast(new Intent("alarm.push.timer.action"));
        shadowOf(Looper.getMainLooper()).idle();
        // An alarm must still be scheduled after the timer action has been handled, which shows
        // the alarm was set again.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        server.pushServer.push("N001");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // shadowOf(nm).size() counts posted notifications, so this waits for the first and only
        // one.
        assertTrue(AppDriver.waitFor(() -> shadowOf(nm).size() == 1, 20000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("轻轨新线开通", n.extras.getString(Notification.EXTRA_TITLE));

        // The notification's PendingIntent is not fired. Its saved Intent is launched directly as
        // the detail screen.
        PushNewsDetailActivity detail = AppDriver.launch(shadowOf(n.contentIntent).getSavedIntent());
        // The read broadcast for N001 on news_cq_news signals that the article was loaded.
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_news", "N001"), 20000));
        WebView web = field(detail, "newsWebView");
        // The detail page is written with loadDataWithBaseURL, so its HTML can be searched for the
        // pushed title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("轻轨新线开通"));
        View comments = field(detail, "commentListView");
        // Comments arrive separately from the article. rows() searches the view tree for the first
        // ListView that has rows.
        assertTrue(AppDriver.waitFor(() -> rows(comments) > 0, 20000));

        // with the settings' push switch off, a push shows nothing
        UserState settings = SettingsObservable.getInstance().getSettings();
        settings.setLoggedIn(false);
        SettingsObservable.getInstance().setModel(settings);
        server.pushServer.push("N002");
        // waitFor must time out here, so this step always takes the full 3 s, and a notification
        // arriving later than that would go unseen.
        assertFalse(AppDriver.waitFor(() -> shadowOf(nm).size() > 1, 3000));
        // The flag is restored on the same settings object that was published through setModel.
        settings.setLoggedIn(true);

        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving a push-opened detail screen with back starts MainActivity.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Only the service instance was kept, not its controller, so it is destroyed by a direct
        // call.
        service.onDestroy();
    }

    @Test
    public void anXgClickOpensItsArticleInTheChannelItNamesAndANewClickLoadsTheNext() throws Exception {
        ActivityController<PushNewsActivity> c = Robolectric.buildActivity(PushNewsActivity.class,
                click("{\"newsid\":\"N002\",\"chlid\":\"news_cq_pic\"}")).setup();
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_pic", "N002"), 20000));

        // the system pauses the activity around a new intent
        c.pause().newIntent(click("{\"newsid\":\"N001\",\"chlid\":\"news_cq_news\"}")).resume();
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_news", "N001"), 20000));
        // A plain 1.5 s wait, so that any late load of N002 would land before the page is checked.
        AppDriver.waitFor(() -> false, 1500);
        String page = shadowOf((WebView) field(c.get(), "newsWebView")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(">轻轨新线开通</p>"));
        // The expected title is looked up in the server's article data, so the check follows
        // whatever the server holds for N002.
        assertFalse(page.contains(">" + title("N002") + "</p>"));
    }

    @Test
    public void anXgClickForAMissingArticleLeavesTheScreenToTheNextClick() throws Exception {
        ActivityController<PushNewsActivity> c = Robolectric.buildActivity(PushNewsActivity.class,
                click("{\"newsid\":\"N999\",\"chlid\":\"news_cq_news\"}")).setup();
        // A plain wait that lets the failed lookup for N999 finish before the next click arrives.
        AppDriver.waitFor(() -> false, 3000); // the stand-in's list for an unknown id is empty
        c.pause().newIntent(click("{\"newsid\":\"N001\",\"chlid\":\"news_cq_news\"}")).resume();
        // The second click must still load its article after the first one found nothing.
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_news", "N001"), 20000));
    }

    @Test
    public void aSecondPushOpensItsOwnArticleInTheOpenDetailScreen() throws Exception {
        // push() gives only the id, comment number and channel, so the screen must fetch the
        // article itself.
        ActivityController<PushNewsDetailActivity> c = Robolectric.buildActivity(PushNewsDetailActivity.class, push("N001")).setup();
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_news", "N001"), 20000));
        c.pause().newIntent(push("N002")).resume();
        assertTrue(AppDriver.waitFor(() -> readBroadcast("news_cq_news", "N002"), 20000));
        // After the new intent, the web view must show N002's title and not keep N001.
        assertTrue(shadowOf((WebView) field(c.get(), "newsWebView")).getLastLoadDataWithBaseURL().data.contains(title("N002")));
    }

    @Test
    public void statisticsOfTheFirstStartReachTheCollectorAndTheirFilesAreDeleted() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        // a back press on the splash flushes before anything is recorded or any stat folder exists
        // (the manager's folder is under the process's first storage); statistics go on after it
        File stat = new File((String) ReflectionHelpers.getStaticField(StatisticsManager.class, "dataDir")).getParentFile();
        // The stat root is deleted recursively and the in-memory map cleared, so nothing from
        // earlier runs is counted.
        LogUtils.deleteFile(stat, true);
        StatisticsManager.getInstance().statisticsMap.clear();
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.waitFor(() -> false, 500);
        // A back press on the splash must start no activity.
        assertNull(AppDriver.nextStarted());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // follow waits up to 10 s for the splash to start its next screen.
        AppDriver.follow(10000);
        // Destroying the splash ends the session whose record is expected to reach the collector.
        splash.pause().stop().destroy();
        assertTrue(AppDriver.waitFor(() -> received("btrace.example") > 0, 15000));
        // the first start's record was flushed to stat/data, packed into stat/uplo and sent from there
        assertTrue(AppDriver.waitFor(() -> list(new File(stat, "uplo")).length == 0, 20000));
        assertEquals(0, list(new File(stat, "data")).length);
    }

    @Test
    public void mainScreenUploadsTheSavedLogsAndDeletesThem() throws Exception {
        File crash = new File(StoragePaths.LOG_DIR + "crash_1.log");
        // Writes the log file the main screen is expected to pick up. The final false is passed
        // through to writeFile.
        LogUtils.writeFile(crash.getPath(), "java.lang.RuntimeException: boom\n", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Moves the clock forward by 31 s before the upload is awaited.
        AppDriver.pass(Duration.ofSeconds(31));
        // The file must be gone and the logs host must have received at least one request.
        assertTrue(AppDriver.waitFor(() -> !crash.exists() && received("logs.example") > 0, 20000));
    }

    // ---- codec and handler ----

    @Test
    public void codecFramesLoginAndHeartbeatAndDecodesTheServerFrames() throws Exception {
        // The codec is used without a socket: frames are built in memory and decoded back.
        PushCodec codec = new PushCodecImpl();
        stRequestData r = new stRequestData();
        r.setVersion((short) 1);
        r.setCommand((short) 257);
        r.setDevId(new byte[32]);
        r.setacAuthStr("ab".getBytes());
        // The auth length is set separately from the bytes. Both say 2 here, for "ab".
        r.setAuthStrLen(2);
        byte[] login = codec.encodeLogin(r);
        // The frame size for this request: 32 device-id bytes and a 2-byte auth string, in 53
        // bytes in all.
        assertEquals(53, login.length);
        // Bytes 1 and 2 hold the frame length big-endian and must match the whole array, here 53.
        assertEquals(53, ((login[1] & 0xff) << 8) | (login[2] & 0xff));
        // The last byte of the frame, at index 52, must be 3.
        assertEquals(3, login[52]);
        byte[] beat = codec.encodeHeartbeat(r);
        assertEquals(8, beat.length);
        // Decoding the 8-byte heartbeat gives command 258, not the 257 set on the request.
        assertEquals(258, codec.decode(beat, 8).getCommand());

        byte[] ack = {2, 0, 9, 0, 1, 1, 1, 0, 3};
        // This 9-byte frame decodes as an stRegisterData whose result is 0.
        assertEquals(0, ((stRegisterData) codec.decode(ack, 9)).getResult());
        // pushFrame with ETX 3 builds a valid frame. The decoded sequence and JSON body must come
        // back unchanged.
        stResponseData push = (stResponseData) codec.decode(pushFrame(7, "{\"newsId\":\"N1\"}", 3), 0);
        assertEquals(7, push.getNewsSeq());
        assertEquals("{\"newsId\":\"N1\"}", new String(push.getAcMsg(), StandardCharsets.UTF_8));
        // a frame without its ETX, or one shorter than its own body, is refused
        assertNull(codec.decode(pushFrame(7, "{}", 4), 0));
        // Its length field says 8, but only 7 bytes are given.
        assertNull(codec.decode(new byte[] {2, 0, 8, 0, 1, 1, 2}, 8));
    }

    @Test
    public void handlerActsOnANewSeqOnlyWhileEnabledAndNotifiesWithTheLoadedItem() throws Exception {
        List<String> calls = new ArrayList<String>();
        // Overrides the two side effects so that they only record their arguments. The list order
        // then shows which messages were acted on.
        PushService service = new PushService() {
            @Override
            void loadItem(String chlid) {
                // pushMsg is read from the service's field, which the handler sets before calling
                // loadItem.
                calls.add("load " + pushMsg.getNewsId() + " " + chlid);
            }

            @Override
            void showNotification(Msg msg, String commentNo, String flag, boolean quiet) {
                // pushItem is the item that the 1001 message handed to the handler.
                calls.add("show " + msg.getNewsId() + " " + commentNo + " " + flag + " " + pushItem.getId());
            }
        };
        // Messages are passed straight to handleMessage, not through a looper, so each one is
        // handled synchronously.
        PushMessageHandler handler = new PushMessageHandler(service);
        PushConn conn = new PushConn();
        Msg msg = new Msg();
        msg.setChlid("cq_pic");
        msg.setNewsId("N002");
        conn.setMsg(msg);
        conn.setSeq("5");
        conn.setFlag("1");

        // With pushing disabled, the first message must record nothing.
        service.pushEnabled = false;
        handler.handleMessage(message(64, conn));
        service.pushEnabled = true;
        handler.handleMessage(message(64, conn));
        conn.setSeq("6");
        // Of the three messages with kind 64, only one may load N002, as the expected list below
        // shows.
        handler.handleMessage(message(64, conn));
        // the socket's push: its JSON body; a seq seen before is dropped
        handler.handleMessage(message(32, new PushCodecImpl().decode(pushFrame(6, "{\"newsId\":\"N003\"}", 3), 0)));
        // An empty chlid falls back to news_cq_news in the expected load.
        handler.handleMessage(message(32, new PushCodecImpl().decode(pushFrame(9, "{\"chlid\":\"\",\"newsId\":\"N001\"}", 3), 0)));
        Bundle loaded = new Bundle();
        loaded.putSerializable("item", new Item("N001"));
        loaded.putString("commentno", "25");
        // Kind 1001 carries the loaded item and its comment count. The expected show uses
        // commentNo 25 and the flag 1 set on conn.
        handler.handleMessage(message(1001, loaded));

        // The list shows the channel prefixed with news_, as in cq_pic becoming news_cq_pic.
        assertEquals(List.of("load N002 news_cq_pic", "load N001 news_cq_news", "show N001 25 1 N001"), calls);
    }

    // ---- helpers ----

    private static byte[] pushFrame(int seq, String json, int etx) throws Exception {
        // Frame layout: STX 2, a 2-byte length, shorts 1 and 259, byte 1, a 4-byte seq, a 2-byte
        // body length, the body, then the ETX byte.
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(2);
        // The fixed fields take 15 bytes, so the body "{}" gives a length of 17, which matches the
        // array that is returned.
        out.writeShort(15 + body.length);
        out.writeShort(1);
        out.writeShort(259);
        out.writeByte(1);
        out.writeInt(seq);
        out.writeShort(body.length);
        out.write(body);
        out.writeByte(etx);
        return b.toByteArray();
    }

    private static Message message(int arg1, Object obj) {
        // arg1 picks the kind of message the handler acts on, and obj carries its payload.
        Message m = Message.obtain();
        m.arg1 = arg1;
        m.obj = obj;
        return m;
    }

    private Intent click(String customContent) {
        // The JSON goes in the extra as given. newsid and chlid are the keys these tests use.
        return new Intent(app, PushNewsActivity.class).putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, customContent);
    }

    /** The extras of the push notification's intent: no item, only the pushed id and its channel. */
    private Intent push(String newsId) {
        // These extras match the ones the push notification's intent carries in the first test.
        return new Intent(app, PushNewsDetailActivity.class).putExtra("pushserviceid", newsId).putExtra("commentno", "0")
                .putExtra("com.tencent_news_detail_chlid", "news_cq_news");
    }

    private boolean readBroadcast(String channel, String newsId) {
        // Scans every broadcast sent so far in the test, so a match from an earlier step still
        // counts.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (("news_had_read_broadcast" + channel).equals(i.getAction()) && newsId.equals(i.getStringExtra("news_id"))) {
                return true;
            }
        }
        return false;
    }

    private String title(String id) throws Exception {
        // Titles come from the running server's own data, so the tests do not hard-code them,
        // except the N001 title the first test checks.
        JsonObject data = field(server, "data");
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        // An id that is not among the articles gives null.
        return null;
    }

    private int received(String host) {
        JsonObject data;
        try {
            data = field(server, "data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        JsonArray got;
        // The array is deep-copied while holding data's monitor and counted afterwards, outside
        // the lock.
        synchronized (data) {
            // A server that has recorded nothing has no received entry, which counts as 0.
            got = data.has("received") ? data.getAsJsonArray("received").deepCopy() : new JsonArray();
        }
        int n = 0;
        for (JsonElement e : got) {
            if (host.equals(e.getAsJsonObject().get("host").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing folder, and this turns it into an empty array.
        return files == null ? new File[0] : files;
    }

    private static int rows(View v) {
        // Searches depth-first and returns the first ListView child with a non-zero count.
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            if (a instanceof HeaderViewListAdapter) {
                // A header or footer wraps the adapter, and only the wrapped adapter's count is
                // used.
                a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            }
            return a == null ? 0 : a.getCount();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int n = rows(((ViewGroup) v).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
