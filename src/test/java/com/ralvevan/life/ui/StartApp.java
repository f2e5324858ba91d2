package com.ralvevan.life.ui;

import android.app.Activity;

import com.ralvevan.life.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches SplashActivity
 * under Robolectric as the launcher does, lets the splash pass, follows the guide to the main screen, then starts
 * the app a second time, saving a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File DIR = new File("target/screens");

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.startAsProxy();
        try {
            // n runs across both runs, so the second run's screenshots do not overwrite the first
            // run's.
            int n = 0;
            // The first run passes through the guide. The second goes straight to the main screen,
            // because the first-run state persists within the process.
            for (int run = 1; run <= 2; run++) {
                Activity screen = AppDriver.launch(StartJobTest.launcher());
                shot(screen, ++n);
                // This lets the 3 s splash delay elapse so the splash starts its next screen.
                AppDriver.pass(Duration.ofSeconds(3));
                screen = AppDriver.follow(5000);
                shot(screen, ++n);
                if (screen instanceof GuideActivity) {
                    screen = StartJobTest.startToMainFrom((GuideActivity) screen);
                }
                ImportantNewsActivity news = StartJobTest.newsTab((MainActivity) screen);
                // The result is not checked, so a screenshot is taken even if the list never
                // loaded.
                AppDriver.waitFor(() -> news.adapter != null && news.adapter.getCount() > 0, 20000);
                shot(screen, ++n);
            }
        } finally {
            server.stop();
        }
    }

    private static void shot(Activity screen, int n) throws Exception {
        // Files are named by number and screen class, for example 1-SplashActivity.png.
        File file = new File(DIR, n + "-" + screen.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(screen.getWindow().getDecorView(), file);
        System.out.println("screen: " + file);
    }
}
