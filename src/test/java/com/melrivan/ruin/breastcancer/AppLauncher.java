/*
 * Starts the app from its launch intent inside Robolectric against a newly started ApiServer, then
 * for a set number of seconds steps the main looper and follows each activity the current screen
 * starts, so the run ends on whatever screen the app reaches by itself. It then prints that
 * screen's visible texts by walking its view tree and draws the decor view into a PNG file.
 */
package com.melrivan.ruin.breastcancer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * Starts the app as its launcher would, against the API stand-in: mvn -q test -Dtest=AppLauncher
 * (-Dapp.seconds=8 -Dapp.screenshot=target/screenshots/app.png). Prints the visible texts of the
 * screen it ends on and writes a screenshot. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start();
        // Set before the first activity is built, so the app finds the server from its first
        // request.
        System.setProperty("app.server", server.url());
        // the user accepts the permissions the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resolves the launcher activity from the manifest instead of naming a class, so the run
        // starts where a real launch would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // With no app.seconds property this is 8, giving 8000 ms of wall time for the loop.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 8);
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 200 ms, running posted messages and timers; the 50
            // ms sleep gives background threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // built once; an intent without a component, such as a chooser, is skipped and the
            // current screen stays.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The new screen is built and set up through resume while the old one is left as
                // it is; later passes watch only the newest screen.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("=== " + activity.getClass().getName() + " on screen ===");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor's laid-out size, which the w360dp-h640dp qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        // Creates the folder on the first run so the stream below can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        server.stop();
    }

    private static void printTexts(View view) {
        // A text prints only if it and its ancestors are visible, part of it lies inside the
        // window, and it is not empty.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth first in child order, so texts print in the order the tree holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
