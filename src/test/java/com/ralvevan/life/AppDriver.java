package com.ralvevan.life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Host helpers: run the app's screens the way the system would, under Robolectric. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Lets the main looper and the app's worker threads run until the condition holds (at most ms). */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each round runs up to 100 ms of main-looper time. The sleep below gives background
            // threads real time to progress.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** Lets time pass on the main looper (delayed messages run). */
    public static void pass(Duration d) {
        // This only advances the looper clock. No wall time passes, so worker threads get no extra
        // time.
        ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // This removes the intent from the queue, so each started activity is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts an activity from an intent, as the system does, through resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start its next activity and launches it. */
    public static <T extends Activity> T follow(long ms) throws ClassNotFoundException {
        // The one-element array lets the lambda hand back the intent it consumed from nextStarted.
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = nextStarted()) != null, ms)) {
            throw new AssertionError("no activity was started");
        }
        return launch(next[0]);
    }

    /** Draws a view onto a PNG file. */
    public static void screenshot(View view, File file) throws Exception {
        // 480x800 is used when the view has not been laid out yet.
        int w = view.getWidth() > 0 ? view.getWidth() : 480;
        int h = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
