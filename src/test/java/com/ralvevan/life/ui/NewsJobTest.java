/*
 * Drives the news tab from the app's start against a StubServer and checks the channel list with
 * its slider, paging and pull-to-refresh, and the screens its rows open: an article, the image
 * viewer, the video player, a photo set and a topic. It also covers the empty, error and
 * cached-list states. Tests change server.data before or during a run to shape what the list
 * receives, and stop or replace the server to make loads fail. newsList waits for the first page,
 * and open turns an adapter index into a list tap and returns the activity it started. Native
 * graphics mode gives decoded bitmaps real pixels, which the viewer test compares.
 */
package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.CachePaths;
import com.ralvevan.life.utils.ResourceBitmapCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/** The news tab's job: the channel list, an article, a photo set, a topic, the image viewer and the video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsJobTest {
    /**
     * Reassigned by the retry test after it stops the first server, so stopServer always stops
     * whichever server is current.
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

    private static ImportantNewsActivity newsList() throws Exception {
        ImportantNewsActivity news = StartJobTest.newsTab(StartJobTest.startToMain());
        // Up to 20 seconds, since this first load comes over the network.
        assertTrue(AppDriver.waitFor(() -> news.adapter.getCount() > 0, 20000));
        return news;
    }

    /** Opens the adapter's row i as a tap on the list does (the pull header and the slider come first). */
    private static <T extends Activity> T open(ImportantNewsActivity news, int i) throws Exception {
        // For example, adapter row 0 is list position 2. AppDriver.follow then hands back the
        // activity this tap started, waiting up to 2 seconds.
        news.listView.performItemClick(null, i + 2, 0);
        return AppDriver.follow(2000);
    }

    private static void touch(View v, int action, float x, float y) {
        // Each event gets its own down time, so a gesture built from several calls is not timed
        // from its first down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Decodes from the bytes on disk, so the check sees exactly what the save wrote.
     */
    private static Bitmap decode(File f) throws IOException {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsSliderLoadsMoreAsTheUserScrollsAndRefreshesOnPull() throws Exception {
        ImportantNewsActivity news = newsList();
        // the first item heads the slider, beside the two focus ads; the other 19 of the first 20 are rows
        assertEquals("N001", news.currentItem.getId());
        assertTrue(AppDriver.waitFor(() -> news.headerAdapter.getRealCount() == 3, 5000));
        assertEquals(19, news.adapter.getCount());
        // Tapping the slider's head image opens the slider's own item, N001, not a list row.
        news.headView.findViewById(R.id.pull_refresh_head_image).performClick();
        assertEquals("N001", ((NewsDetailActivity) AppDriver.follow(2000)).item.getId());

        // Selecting the last position loads the next page: the 19 rows grow to 25, and the last of
        // them is S001, the item the topic test opens.
        news.listView.setSelection(news.listView.getCount() - 1);
        assertTrue(AppDriver.waitFor(() -> news.adapter.getCount() == 25, 5000));
        assertEquals("S001", news.adapter.getItemAt(24).getId());

        // A copy of an existing article under a new id and time is added, so the next refresh has
        // something new. Afterwards it heads the slider and the old head N001 drops to the first
        // row.
        JsonObject fresh = server.data.getAsJsonArray("articles").get(1).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "N100");
        fresh.addProperty("time", "1800000000");
        server.data.getAsJsonArray("articles").add(fresh);
        news.listView.setSelection(0);
        AppDriver.pass(Duration.ofMillis(200));
        // A drag from y 50 down to 1000 in 100-pixel steps, started at the top of the list, is the
        // pull that triggers the refresh.
        touch(news.listView, MotionEvent.ACTION_DOWN, 100, 50);
        for (int y = 100; y <= 1000; y += 100) {
            touch(news.listView, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(news.listView, MotionEvent.ACTION_UP, 100, 1000);
        assertTrue(AppDriver.waitFor(() -> "N100".equals(news.currentItem.getId()), 5000));
        assertEquals("N001", news.adapter.getItemAt(0).getId());
    }

    @Test
    public void articleShowsBodyImagesAdRelatedNewsAndIsMarkedRead() throws Exception {
        ImportantNewsActivity news = newsList();
        NewsDetailActivity article = open(news, 0);
        // Row 0 is N002 because N001 heads the slider rather than the list.
        assertEquals("N002", article.item.getId());
        assertTrue(AppDriver.waitFor(() -> article.contentAd != null, 5000));
        // The page is built as HTML given to loadDataWithBaseURL, so the body text and the
        // related-news link can be checked in that data.
        String html = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("山城步道改造完工。记者从有关部门获悉"));
        assertTrue(html.contains("getRelateNews?id=N003"));
        assertEquals("楼盘开放日", article.contentAd.getTitle());
        // The content ad is not part of that HTML; it is added later through a javascript: URL.
        assertTrue(AppDriver.waitFor(() -> String.valueOf(shadowOf(article.webView).getLastLoadedUrl())
                .startsWith("javascript:showContentAD("), 5000));

        // the page asks for its first image; it is fetched and swapped in
        new NewsDetailJsBridge(article, article).imageNeedsPrepare("0");
        assertTrue(AppDriver.waitFor(() -> String.valueOf(shadowOf(article.webView).getLastLoadedUrl())
                .startsWith("javascript:replaceImage("), 5000));

        // the row is marked read back in the list
        TextView title = (TextView) news.listView.getChildAt(2).findViewById(R.id.title);
        // Child 2 of the list is the first adapter row, after the two headers. Its title now uses
        // the browsed colour.
        assertEquals("山城步道改造完工", title.getText().toString());
        assertEquals(news.getResources().getColor(R.color.default_title_color_more_browsed), title.getCurrentTextColor());

        // a related-news link opens that article
        article.lastReadTime = 0;
        // The related link is given to the WebViewClient the way the page would follow it, and it
        // must open N003 as a new article.
        article.webView.getWebViewClient().shouldOverrideUrlLoading(article.webView, "http://inews.qq.com/getRelateNews?id=N003");
        NewsDetailActivity related = AppDriver.follow(2000);
        assertEquals("N003", related.item.getId());

        // a swipe right past the article page goes back
        View pager = related.findViewById(R.id.view_pager);
        // A drag of 250 px to the right, from x 50 to 300, goes past the article page and finishes
        // the activity.
        touch(pager, MotionEvent.ACTION_DOWN, 50, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 200, 200);
        touch(pager, MotionEvent.ACTION_UP, 300, 200);
        assertTrue(related.isFinishing());
    }

    @Test
    public void viewerSwipesThroughTheArticleImagesAndSavesTheShownOne() throws Exception {
        NewsDetailActivity article = open(newsList(), 2);
        // Row 2 is an article with two body images.
        assertTrue(AppDriver.waitFor(() -> article.imageUrls.size() == 2, 5000));
        // Stands for the page's tap on image 0. The viewer counts from 1, so it shows 1/2, and
        // page 1 shows 2/2.
        new NewsDetailJsBridge(article, article).zoomImage("file:///x.jpg", "0");
        ViewImageActivity viewer = AppDriver.follow(2000);
        assertEquals("1/2", text(viewer, R.id.image_progresss));
        viewer.slider.scrollToPage(1);
        assertEquals("2/2", text(viewer, R.id.image_progresss));
        Bitmap[] shown = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            MatrixImageView page = (MatrixImageView) ((ViewGroup) viewer.slider.getChildAt(i)).getChildAt(0);
            // Each page shows the play bitmap until its own image arrives, so waiting for another
            // bitmap waits for that load.
            assertTrue(AppDriver.waitFor(() -> page.getBitmap() != ResourceBitmapCache.getPlayBitmap(), 5000));
            shown[i] = page.getBitmap();
        }
        // Different top-left pixels show that the two pages decoded different images.
        assertNotEquals(shown[0].getPixel(0, 0), shown[1].getPixel(0, 0));

        viewer.findViewById(R.id.image_save_btn).performClick();
        // Saving while page 2 is shown writes the image of imageUrls.get(1) to its download path,
        // and the file decodes to the same pixel as shown.
        File saved = new File(CachePaths.downloadImagePath(article.imageUrls.get(1)));
        assertEquals(shown[1].getPixel(0, 0), decode(saved).getPixel(0, 0));
    }

    @Test
    public void videoScreenGetsItsAddressAndPlaysItOrClosesWhenThereIsNone() throws Exception {
        NewsDetailActivity article = open(newsList(), 3);
        // Row 3 is a video article; its videoImageUrl is set once the article has loaded.
        assertTrue(AppDriver.waitFor(() -> article.videoImageUrl != null, 5000));
        // v404 has no address on the server, so the player finishes itself.
        new NewsDetailJsBridge(article, article).playVideo("v404", article.videoImageUrl);
        PlayVideoActivity missing = AppDriver.follow(2000);
        assertTrue(AppDriver.waitFor(missing::isFinishing, 5000));

        new NewsDetailJsBridge(article, article).playVideo("v001", article.videoImageUrl);
        PlayVideoActivity video = AppDriver.follow(2000);
        VideoView view = (VideoView) video.findViewById(R.id.videoView);
        assertTrue(AppDriver.waitFor(() -> shadowOf(view).getVideoPath() != null, 5000));
        // v001 resolves to this address, which is handed to the VideoView as its path.
        assertEquals("http://video.example/v001.mp4", shadowOf(view).getVideoPath());
    }

    @Test
    public void photoSetPagesImagesWithCaptionsAndTogglesItsPanel() throws Exception {
        ImageDetailActivity photos = open(newsList(), 1);
        // Four pages: the three images plus a final comments page. The index and captions count
        // only the images, so page 1 shows 1/3.
        assertTrue(AppDriver.waitFor(() -> photos.pagerAdapter.getCount() == 4, 5000));
        assertEquals("1/3", text(photos, R.id.pageIndex));
        assertEquals("图1说明", text(photos, R.id.description));
        photos.viewPager.setCurrentItem(1);
        assertEquals("2/3", text(photos, R.id.pageIndex));
        assertEquals("图2说明", text(photos, R.id.description));

        // A tap with down and up at the same point hides the info panel within 100 ms.
        touch(photos.viewPager, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photos.viewPager, MotionEvent.ACTION_UP, 100, 100);
        AppDriver.pass(Duration.ofMillis(100));
        assertEquals(View.GONE, photos.infoPanel.getVisibility());

        // the page after the images holds the comments
        assertTrue(photos.pagerAdapter.getItemView(3).findViewById(R.id.commentlist) != null);
    }

    @Test
    public void topicOpensFromItsItemWithItsGroupsAndItsItemsOpenArticles() throws Exception {
        ImportantNewsActivity news = newsList();
        // The second page is loaded first, because adapter row 24 exists only after it.
        news.listView.setSelection(news.listView.getCount() - 1);
        assertTrue(AppDriver.waitFor(() -> news.adapter.getCount() == 25, 5000));
        SpecialListActivity topic = open(news, 24);
        assertTrue(AppDriver.waitFor(() -> topic.report != null, 5000));
        assertEquals(2, topic.adapter.getGroupCount());
        assertEquals("关注老旧小区改造、街巷整治与公共空间提升。", topic.introText.getText().toString());
        assertTrue(AppDriver.waitFor(() -> topic.headerImage.getScaleType() == ImageView.ScaleType.FIT_XY, 5000));
        // Position 3 of the tree, counting group headers, is an item that opens N001.
        topic.treeView.performItemClick(null, 3, 0);
        NewsDetailActivity article = AppDriver.follow(2000);
        assertEquals("N001", article.item.getId());
    }

    @Test
    public void emptyChannelShowsTheEmptyView() throws Exception {
        // Keeps every article except those of channel news_cq_news, so that channel loads empty.
        JsonArray kept = new JsonArray();
        for (JsonElement a : server.data.getAsJsonArray("articles")) {
            if (!"news_cq_news".equals(a.getAsJsonObject().get("chlid").getAsString())) {
                kept.add(a);
            }
        }
        server.data.add("articles", kept);
        ImportantNewsActivity news = StartJobTest.newsTab(StartJobTest.startToMain());
        // The test pairs refreshLayout state 1 with the empty view, and state 2 with the error
        // view in the next test.
        assertTrue(AppDriver.waitFor(() -> news.refreshLayout.getCurrentState() == 1, 20000));
        assertEquals(View.VISIBLE, news.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsTheList() throws Exception {
        // The server is down before the app starts, so the list fetch fails.
        server.stop();
        new File(StoragePaths.CHANNEL_DIR + "news_cq_news").delete(); // no list cached by an earlier test
        ImportantNewsActivity news = StartJobTest.newsTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> news.refreshLayout.getCurrentState() == 2, 20000));
        assertEquals(View.VISIBLE, news.findViewById(R.id.error_layout).getVisibility());

        // A new server replaces the stopped one; stopServer will stop this one.
        server = StubServer.startAsProxy();
        news.findViewById(R.id.error_layout).performClick();
        // The retry shows the loading view first, then the 19 rows once the list arrives.
        assertEquals(View.VISIBLE, news.findViewById(R.id.loading_layout).getVisibility());
        assertTrue(AppDriver.waitFor(() -> news.adapter.getCount() == 19, 20000));
        assertEquals(View.VISIBLE, news.listView.getVisibility());
    }

    @Test
    public void nextStartShowsTheCachedListFirst() throws Exception {
        newsList();
        // The first run must have written the channel's list to disk before the server goes down.
        assertTrue(AppDriver.waitFor(() -> new File(StoragePaths.CHANNEL_DIR + "news_cq_news").exists(), 5000));
        server.stop();
        ImportantNewsActivity again = StartJobTest.newsTab(StartJobTest.startToMain());
        assertTrue(AppDriver.waitFor(() -> again.adapter.getCount() == 19, 5000));
        assertEquals("N001", again.currentItem.getId());
        // A condition that is never true is used only to let 2 seconds pass. The state is still 0,
        // not the error state 2 seen when there was no cache.
        AppDriver.waitFor(() -> false, 2000);
        assertEquals(0, again.refreshLayout.getCurrentState());
    }
}
