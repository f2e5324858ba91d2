package com.ralvevan.life.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralvevan.life.AppDriver;
import com.ralvevan.life.R;
import com.ralvevan.life.activity.SplashActivity;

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
        server.stop();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** From the launcher to the main screen, through the guide on a first run. */
    static MainActivity startToMain() throws Exception {
        AppDriver.launch(launcher());
        AppDriver.pass(Duration.ofSeconds(3));
        Activity next = AppDriver.follow(5000);
        return next instanceof GuideActivity ? startToMainFrom((GuideActivity) next) : (MainActivity) next;
    }

    static ImportantNewsActivity newsTab(MainActivity main) {
        return (ImportantNewsActivity) main.getLocalActivityManager().getActivity(MainActivity.naviTabIds[0]);
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithTheNewsList() throws Exception {
        AppDriver.launch(launcher());
        AppDriver.pass(Duration.ofSeconds(3));
        Activity guide = AppDriver.follow(5000);
        assertTrue(guide instanceof GuideActivity);
        MainActivity main = startToMainFrom((GuideActivity) guide);
        assertEquals(4, main.pagerAdapter.getCount());
        ImportantNewsActivity news = newsTab(main);
        assertTrue(AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000));

        // the next start goes straight to the main screen
        AppDriver.launch(launcher());
        AppDriver.pass(Duration.ofSeconds(3));
        assertTrue(AppDriver.follow(5000) instanceof MainActivity);
    }

    static MainActivity startToMainFrom(GuideActivity guide) throws Exception {
        ((ViewPager) guide.findViewById(R.id.viewPagerGuid)).setCurrentItem(1);
        guide.pageViews.get(1).performClick();
        return (MainActivity) AppDriver.follow(5000);
    }
}
