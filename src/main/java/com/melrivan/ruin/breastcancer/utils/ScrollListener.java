package com.melrivan.ruin.breastcancer.utils;

import android.widget.AbsListView;

/**
 * Loads the next page when a scroll stops at the last row; no further load starts until the
 * screen calls setLoadFinish(true) after its reply.
 */
public class ScrollListener implements AbsListView.OnScrollListener {
    private LoadCallBack callBack;
    private boolean loadFinish = true;

    public interface LoadCallBack {
        void load();
    }

    public ScrollListener(LoadCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadFinish && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadFinish = false;
            callBack.load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
