package com.melrivan.ruin.breastcancer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Starts the API stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        new java.io.File("/sdcard").mkdirs(); // a device always has /sdcard; the app writes under it
        server = new ApiServer().start();
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
        // the banner screens advance their pagers from threads that never end: end them with the test
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && Arrays.stream(thread.getStackTrace())
                    .anyMatch(frame -> frame.getClassName().startsWith("com.melrivan.ruin.breastcancer.ui."))) {
                thread.stop();
            }
        }
    }

    /** Runs the main looper (replies of the stand-in, timers) until cond holds or 10 s pass. */
    protected static boolean idleUntil(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** Builds and shows the screen that caller started last, with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity caller) throws ClassNotFoundException {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return (T) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list to its last row and lets it stop there, as a user's fling does. */
    protected static void scrollToEnd(AbsListView list) throws InterruptedException {
        idleUntil(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
