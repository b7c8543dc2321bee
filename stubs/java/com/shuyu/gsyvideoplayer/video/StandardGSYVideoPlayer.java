/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), written from
 * the app's callers; not the library's code. It decodes and renders nothing: it is a player frame
 * that holds the video address and title, shows the thumbnail view with a start button over it,
 * a title bar with a back button, and a fullscreen button. Start turns to "playing" (thumbnail
 * hidden, pause button) and calls onPrepared, or onClickStartError when there is no address;
 * fullscreen puts a copy of the player over the whole activity and calls onEnterFullscreen /
 * onQuitFullscreen; in fullscreen a lock button (setNeedLockFull) reports to the LockClickListener.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

public class StandardGSYVideoPlayer extends FrameLayout {

    /** The player that is playing now, if any; releaseAllVideos stops it. */
    private static WeakReference<StandardGSYVideoPlayer> current;

    private final RelativeLayout thumbImageViewLayout;
    private final ImageView startButton;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;

    private String url = "";
    private Object[] objects = new Object[0];
    /** Started since the last setUp/stop (paused or not). */
    private boolean prepared;
    private boolean playing;
    private boolean locked;
    private boolean needLockFull;
    private boolean lockLand;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    /** Set on a fullscreen copy: the player it was opened from. */
    private StandardGSYVideoPlayer source;
    /** Set on a player while its fullscreen copy is shown. */
    private StandardGSYVideoPlayer fullscreenPlayer;
    private int orientationBeforeFull = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean hidStatusBar;
    private boolean hidActionBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int bar = dp(40);

        thumbImageViewLayout = new RelativeLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setBackgroundColor(0x80000000);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton, new LinearLayout.LayoutParams(bar, bar));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source != null) {
                    backFromWindowFull(getContext());
                }
            }
        });

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(bar, bar, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source != null) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_partial_secure);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(bar, bar, Gravity.CENTER_VERTICAL | Gravity.START));
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setImageResource(locked ? android.R.drawable.ic_secure : android.R.drawable.ic_partial_secure);
                int controls = locked ? INVISIBLE : VISIBLE;
                startButton.setVisibility(controls);
                backButton.setVisibility(controls);
                fullscreenButton.setVisibility(controls);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gives the player its video. The first extra value, when it is a String, is shown as the title.
     * A new video stops this player if it was playing. cacheWithPlay and cachePath are not used:
     * nothing is downloaded.
     */
    public void setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        if (prepared) {
            stop();
        }
        this.url = url == null ? "" : url;
        this.objects = objects == null ? new Object[0] : objects;
        titleTextView.setText(this.objects.length > 0 && this.objects[0] instanceof String ? (String) this.objects[0] : "");
    }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void clearThumbImageView() {
        thumbImageViewLayout.removeAllViews();
    }

    /** The frame that holds the thumbnail; tapping it starts the video unless a caller sets another click. */
    public RelativeLayout getThumbImageViewLayout() {
        return thumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** Whether fullscreen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /** Whether fullscreen turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** This stand-in has no touch gestures (seek, volume, brightness) to switch. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** This stand-in does not follow the sensor by itself (OrientationUtils does), so nothing to switch. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** This stand-in opens fullscreen without animation, so nothing to switch. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * Names the list that holds this player; with setPlayPosition it identifies the row. A recycled
     * row calls setUp again, which already stops what the row was playing, so nothing more is kept.
     */
    public void setPlayTag(String playTag) {
    }

    /** The row position in the list; see setPlayTag. */
    public void setPlayPosition(int playPosition) {
    }

    /** True for a fullscreen player and for a player whose fullscreen copy is shown. */
    public boolean isIfCurrentIsFullscreen() {
        return source != null || fullscreenPlayer != null;
    }

    private void clickStart() {
        if (playing) {
            playing = false;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onClickStartError(url, objects);
            }
            return;
        }
        boolean first = !prepared;
        play();
        if (first && callBack != null) {
            callBack.onPrepared(url, objects);
        }
    }

    /** Shows the playing state (thumbnail hidden, pause button) and makes this the current player. */
    private void play() {
        StandardGSYVideoPlayer other = current == null ? null : current.get();
        if (other != null && other != this) {
            other.stop();
        }
        current = new WeakReference<>(this);
        prepared = true;
        playing = true;
        thumbImageViewLayout.setVisibility(INVISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    /** Back to the start: thumbnail and start button shown. */
    private void stop() {
        prepared = false;
        playing = false;
        thumbImageViewLayout.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (current != null && current.get() == this) {
            current = null;
        }
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = current == null ? null : current.get();
        if (player != null) {
            player.stop();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows a copy of this player over the whole activity. actionBar and statusBar: whether to hide
     * the activity's action bar and the status bar while it is shown.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || source != null || fullscreenPlayer != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(activity);
        }
        full.source = this;
        full.setUp(url, false, null, objects);
        full.callBack = callBack;
        full.lockClickListener = lockClickListener;
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        hidActionBar = actionBar && activity.getActionBar() != null;
        if (hidActionBar) {
            activity.getActionBar().hide();
        }
        if (lockLand) {
            orientationBeforeFull = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullscreenPlayer = full;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (prepared) {
            boolean wasPlaying = playing;
            stop();
            full.play();
            if (!wasPlaying) {
                full.clickStart(); // pauses
            }
        }
        if (callBack != null) {
            callBack.onEnterFullscreen(url, objects);
        }
    }

    /**
     * Closes the fullscreen player shown in the context's activity, if there is one; returns whether
     * one was closed (so that a back press was used up).
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).source != null) {
                ((StandardGSYVideoPlayer) child).quitFullscreen(activity);
                return true;
            }
        }
        return false;
    }

    private void quitFullscreen(Activity activity) {
        StandardGSYVideoPlayer small = source;
        boolean wasPrepared = prepared;
        boolean wasPlaying = playing;
        if (prepared) {
            stop();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (small.hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (small.hidActionBar && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        if (small.lockLand) {
            activity.setRequestedOrientation(small.orientationBeforeFull);
        }
        small.fullscreenPlayer = null;
        if (wasPrepared) {
            small.play();
            if (!wasPlaying) {
                small.clickStart(); // pauses
            }
        }
        if (small.callBack != null) {
            small.callBack.onQuitFullscreen(small.url, small.objects);
        }
    }
}
