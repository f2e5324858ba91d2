package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.activity.SplashActivity;
import com.ralvevan.life.preference.UpdateVersionPrefs;
import com.ralvevan.life.system.statistics.StatisticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The start: splash, the guide on a first run, then the main screen with the news tab's list. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        // StatisticsManager is a process-wide singleton. The first-run test disables it, so it is
        // re-enabled here for later tests.
        StatisticsManager.getInstance().setEnabled(true);
        server.stop();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** From the launcher to the main screen, through the guide on a first run. */
    static MainActivity startToMain() throws Exception {
        AppDriver.launch(launcher());
        // The splash only moves on after its delay, so 3 s of time pass first.
        AppDriver.pass(Duration.ofSeconds(3));
        Activity next = AppDriver.follow(5000);
        // The guide only appears on a first run. Later starts open MainActivity directly.
        return next instanceof GuideActivity ? startToMainFrom((GuideActivity) next) : (MainActivity) next;
    }

    static ImportantNewsActivity newsTab(MainActivity main) {
        return (ImportantNewsActivity) main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[0]);
    }

    @Test
    public void firstRunRecordsTheInstallAndTheGuideLeadsToTheMainScreenWithTheNewsList() throws Exception {
        // Clearing the map first means the "1411" count below holds only this start's records.
        StatisticsManager.getInstance().statisticsMap.clear();
        StatisticsManager.getInstance().setEnabled(false); // hold the writer: records stay in memory
        AppDriver.launch(launcher());
        AppDriver.pass(Duration.ofSeconds(3));
        GuideActivity guide = AppDriver.follow(5000);
        // A first run adds exactly one record under "1411".
        assertEquals(1, StatisticsManager.getInstance().statisticsMap.get("1411").size());

        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.IndicatorLayout);
        // One dot per guide page, so two pages.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).findViewById(R.id.indicatorImage).isSelected());
        // A swipe on the first page turns the page but must not leave the guide.
        swipeLeft(guide); // not the last page: stays
        assertNull(AppDriver.nextStarted());
        ((ViewPager) guide.findViewById(R.id.viewPagerGuid)).setCurrentItem(1);
        assertTrue(dots.getChildAt(1).findViewById(R.id.indicatorImage).isSelected());
        assertFalse(dots.getChildAt(0).findViewById(R.id.indicatorImage).isSelected());
        // A swipe on the last page leaves the guide for the main screen.
        swipeLeft(guide);
        MainActivity main = AppDriver.follow(5000);
        assertEquals(0, UpdateVersionPrefs.getUpdateStatus());
        assertEquals(4, main.pagerAdapter.getCount());
        ImportantNewsActivity news = newsTab(main);
        assertTrue(AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000));

        // the next start goes straight to the main screen
        AppDriver.launch(launcher());
        AppDriver.pass(Duration.ofSeconds(3));
        assertTrue(AppDriver.follow(5000) instanceof MainActivity);
    }

    private static void swipeLeft(Activity activity) {
        // The swipe moves from x=400 to x=50 over 200 ms, a 350 px leftward drag, long enough to
        // count as a swipe.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 310, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 310, 0));
    }

    static MainActivity startToMainFrom(GuideActivity guide) throws Exception {
        ((ViewPager) guide.findViewById(R.id.viewPagerGuid)).setCurrentItem(1);
        // pageViews index 1 is the last of the two pages. Clicking it leaves the guide without a
        // swipe.
        guide.pageViews.get(1).performClick();
        return (MainActivity) AppDriver.follow(5000);
    }
}
