/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), written from the
 * app's callers; not the library's code. Turns the activity between portrait and landscape: on a
 * tap (resolveByClick), back to portrait (backToProtVideo), and, while enabled, following how the
 * device is held (an OrientationEventListener).
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private boolean landscape;

    /** The player is the one the rotation is for; this stand-in only turns the activity. */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                    if (!landscape) {
                        setLandscape(true);
                    }
                } else if (degrees < 30 || degrees > 330) {
                    if (landscape) {
                        setLandscape(false);
                    }
                }
            }
        };
    }

    private void setLandscape(boolean landscape) {
        this.landscape = landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Follow the device's orientation (true) or not (false). */
    public void setEnable(boolean enable) {
        if (enable) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /** Turns to landscape, or back to portrait when already landscape. */
    public void resolveByClick() {
        setLandscape(!landscape);
    }

    /** Back to portrait if turned to landscape. */
    public void backToProtVideo() {
        if (landscape) {
            setLandscape(false);
        }
    }

    /** Stops following the device's orientation; called when the activity is destroyed. */
    public void releaseListener() {
        orientationListener.disable();
    }
}
