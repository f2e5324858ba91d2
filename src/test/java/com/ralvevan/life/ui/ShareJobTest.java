package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.ui.adapter.MenuAdapter;
import com.ralvevan.life.ui.share.PublishWeiboActivity;
import com.ralvevan.life.ui.share.ShareInterfaceActivity;
import com.ralvevan.life.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.t.Weibo;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stubserver.StubServer;

/** Share: from an article reached from the start, the share sheet sends it to WeChat, QQ, Qzone and the Weibos. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private StubServer server;
    private NewsDetailActivity detail;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the start to the first article that opens in the news detail, then its share button. */
    private ShareInterfaceActivity openShareSheet() throws Exception {
        MainActivity main = StartJobTest.startToMain();
        ImportantNewsActivity news = StartJobTest.newsTab(main);
        assertTrue(AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000));
        Intent next = null;
        // Counting starts at position 1. Each click's started intent is checked, and the loop
        // stops at the first one that targets NewsDetailActivity.
        for (int pos = 1; next == null || !NewsDetailActivity.class.getName().equals(next.getComponent().getClassName()); pos++) {
            news.listView.performItemClick(null, pos, pos);
            next = AppDriver.nextStarted();
        }
        // nextStarted already took the intent off the queue, so it is launched directly instead of
        // followed.
        detail = AppDriver.launch(next);
        // The share button is toolbar_search_button inside news_detail_tool_bar.
        detail.findViewById(R.id.news_detail_tool_bar).findViewById(R.id.toolbar_search_button).performClick();
        return AppDriver.follow(5000);
    }

    private static void choose(ShareInterfaceActivity sheet, String target) {
        GridView grid = (GridView) sheet.findViewById(R.id.share_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Targets are matched by their shown label. A label that is not present throws the
            // AssertionError below.
            if (target.equals(((MenuAdapter) grid.getAdapter()).getMenuItem(i).getLabel())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no target " + target);
    }

    @Test
    public void wechatGetsTheArticleAndItsAnswerShowsThenTheEntryCloses() throws Exception {
        ShareInterfaceActivity sheet = openShareSheet();
        Item item = detail.item;
        choose(sheet, "微信好友");
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        // The first WeChat target sends scene 0, and the second, checked at 451, sends scene 1.
        assertEquals(0, req.scene);
        assertEquals(item.getTitle(), req.message.title);
        assertEquals(item.getBstract(), req.message.description);
        assertEquals(item.getUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);

        // Sending leads to WXEntryActivity, which shows the answer in a toast and then finishes.
        WXEntryActivity entry = AppDriver.follow(5000);
        assertEquals("分享成功", AccountJobTest.toast());
        assertTrue(entry.isFinishing());

        choose(sheet, "微信朋友圈");
        assertEquals(1, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
    }

    @Test
    public void wechatAnswersOtherThanSuccessShowTheirMessages() throws Exception {
        // codes and shown are read in pairs. A null entry means that code shows no toast at all.
        int[] codes = {-2, -4, -3};
        String[] shown = {null, "用户认证失败", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            // Resetting the toasts keeps a toast from the previous code from satisfying this one's
            // check.
            ShadowToast.reset();
            Intent answer = new Intent().setClassName("com.ralvevan.life", WXEntryActivity.class.getName())
                    .putExtra("_wxapi_baseresp_errcode", codes[i]);
            WXEntryActivity entry = AppDriver.launch(answer);
            assertEquals(shown[i], shown[i] == null ? ShadowToast.getLatestToast() : AccountJobTest.toast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void qqFriendAndQzoneGetTheArticle() throws Exception {
        ShareInterfaceActivity sheet = openShareSheet();
        Item item = detail.item;
        // Sharing completes asynchronously. The static is cleared first so the wait cannot pass on
        // an earlier share.
        QQShare.lastShare = null;
        choose(sheet, "QQ好友");
        assertTrue(AppDriver.waitFor(() -> QQShare.lastShare != null, 5000));
        Bundle qq = QQShare.lastShare;
        assertEquals(item.getTitle(), qq.getString("title"));
        assertEquals(item.getBstract(), qq.getString("summary"));
        assertEquals(item.getUrl(), qq.getString("targetUrl"));
        // QQ gets the first thumbnail as one string, while Qzone at 488 gets it as the first entry
        // of a list.
        assertEquals(item.getThumbnails_qqnews()[0], qq.getString("imageUrl"));

        Tencent.lastQzoneShare = null;
        choose(sheet, "QQ空间");
        assertTrue(AppDriver.waitFor(() -> Tencent.lastQzoneShare != null, 5000));
        Bundle qzone = Tencent.lastQzoneShare;
        assertEquals(item.getTitle(), qzone.getString("title"));
        assertEquals(item.getUrl(), qzone.getString("targetUrl"));
        ArrayList<String> images = qzone.getStringArrayList("imageUrl");
        assertEquals(item.getThumbnails_qqnews()[0], images.get(0));
    }

    /** Chooses a Weibo while signed out of it: the sheet signs in, fetches the name, opens the editor; send. */
    private PublishWeiboActivity publishThrough(ShareInterfaceActivity sheet, String target, int platform)
            throws Exception {
        choose(sheet, target);
        PublishWeiboActivity publish = AppDriver.follow(5000);
        // The platform extra is 0 for Sina and 1 for Tencent, and -1 when it is missing.
        assertEquals(platform, publish.getIntent().getIntExtra("com.ralvevan.share_to_platform", -1));
        // The editor is prefilled with the title, one space, then the URL.
        assertEquals(detail.item.getTitle() + " " + detail.item.getUrl(),
                ((EditText) publish.findViewById(R.id.weibo_new_page_content)).getText().toString());
        publish.findViewById(R.id.weibo_new_page_finish_button).performClick();
        // The wait's result is not asserted. The toast and the result code below check the
        // outcome.
        AppDriver.waitFor(publish::isFinishing, 2000);
        assertEquals("分享成功", AccountJobTest.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        return publish;
    }

    @Test
    public void sinaAndTencentWeiboSignInPublishAndReturn() throws Exception {
        ShareInterfaceActivity sheet = openShareSheet();
        String text = detail.item.getTitle() + " " + detail.item.getUrl();
        publishThrough(sheet, "新浪微博", 0);
        assertEquals(text, StatusesAPI.lastStatus);
        PublishWeiboActivity publish = publishThrough(sheet, "腾讯微博", 1);
        assertEquals(text, Weibo.lastText);

        // Delivering RESULT_OK from the editor back to the sheet closes the sheet.
        shadowOf(sheet).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void anEmptyWeiboTextFailsAndACancelShowsItsMessageAndTheEditorStays() throws Exception {
        Intent open = new Intent().setClassName("com.ralvevan.life", PublishWeiboActivity.class.getName())
                .putExtra("com.ralvevan.share_to_platform", 0).putExtra("com.ralvevan.share_title", "t");
        PublishWeiboActivity publish = AppDriver.launch(open);
        // signed in to Weibo before
        com.ralvevan.life.preference.WeiboTokenStore.saveWeiboToken(publish,
                com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(weiboSignIn()));
        ((EditText) publish.findViewById(R.id.weibo_new_page_content)).setText("  ");
        publish.findViewById(R.id.weibo_new_page_finish_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertEquals("分享失败，请稍后重试", AccountJobTest.toast());
        assertTrue(!publish.isFinishing());

        Handler handler = ReflectionHelpers.getField(publish, "handler");
        // Message 1 on the editor's handler is the cancel path. The editor stays open afterwards.
        handler.sendEmptyMessage(1);
        AppDriver.waitFor(() -> false, 300);
        assertEquals("发送被取消，请稍后重试", AccountJobTest.toast());
        assertTrue(!publish.isFinishing());
    }

    private static Bundle weiboSignIn() {
        Bundle b = new Bundle();
        b.putString("uid", "1234567");
        b.putString("access_token", "token");
        // The expiry is given in seconds, so this token is still valid for the checks above.
        b.putString("expires_in", "3600");
        return b;
    }
}
