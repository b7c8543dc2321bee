/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), written from the app's callers; not the
 * library's code. A FrameLayout that holds one content view (a list, in the app's layouts) and a
 * header view set by setHeaderView. Pulling the content down past the header's height and letting
 * go, or calling autoRefresh(), shows the header above the content and calls the listener's
 * onRefreshBegin(true); refreshComplete() hides the header again.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class SmoothRefreshLayout extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View header;
    private RefreshingListenerAdapter listener;
    private boolean refreshing;
    private boolean disableWhenAnotherDirectionMove;
    /** How far the content is pulled down while dragging, in pixels. */
    private int pullOffset;
    private boolean dragging;
    private boolean otherDirection;
    private float downX;
    private float downY;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        updateHeader();
        applyOffset();
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * When true, a gesture that moves more sideways than down is left to the content (for example
     * a horizontal pager inside it) and never starts a pull.
     */
    public void setDisableWhenAnotherDirectionMove(boolean disable) {
        disableWhenAnotherDirectionMove = disable;
    }

    /** This stand-in has no over-scroll bounce, so there is nothing to switch on or off. */
    public void setEnableOverScroll(boolean enable) {
    }

    /** Starts a refresh from code: posted to the UI thread, where it shows the header and calls onRefreshBegin(true). */
    public void autoRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Ends the current refresh and hides the header. */
    public void refreshComplete() {
        refreshing = false;
        pullOffset = 0;
        updateHeader();
        applyOffset();
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        pullOffset = 0;
        updateHeader();
        applyOffset();
        if (listener != null) {
            listener.onRefreshBegin(true);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void updateHeader() {
        if (header instanceof ClassicHeader) {
            ((ClassicHeader<?>) header).showState(refreshing, !refreshing && pullOffset > 0 && pullOffset >= headerHeight());
        }
    }

    /** Moves the header and the content down by the pull, or by the header's height while refreshing. */
    private void applyOffset() {
        int headerHeight = headerHeight();
        int offset = refreshing ? headerHeight : pullOffset;
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - headerHeight);
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private boolean canPull() {
        return isEnabled() && header != null && !refreshing;
    }

    private void checkStartDrag(MotionEvent ev) {
        if (otherDirection) {
            return;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = ev.getY() - downY;
        if (disableWhenAnotherDirectionMove && dx > touchSlop && dx > Math.abs(dy)) {
            otherDirection = true;
            return;
        }
        View content = getContentView();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            // the pull is measured from the point where it started
            downY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                otherDirection = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                otherDirection = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                if (dragging) {
                    // the content follows the finger at half speed, at most three header heights
                    pullOffset = (int) Math.min(Math.max(0, (ev.getY() - downY) / 2), headerHeight() * 3);
                    updateHeader();
                    applyOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pullOffset > 0 && pullOffset >= headerHeight();
                    pullOffset = 0;
                    if (release) {
                        startRefresh();
                    } else {
                        updateHeader();
                        applyOffset();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
