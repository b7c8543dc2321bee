/*
 * Passes each new vertical scroll offset from ScrollView's onScrollChanged to the one listener set
 * by setOnScrollListener; horizontal and old offsets are dropped.
 */
package com.melrivan.ruin.breastcancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every scroll change.
 */
public class TopSuspendScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Null until set; a later call replaces it, and setting null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public TopSuspendScrollView(Context context) {
        super(context);
    }

    public TopSuspendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new top offset in pixels.
            onScrollListener.onScroll(t);
        }
    }
}
