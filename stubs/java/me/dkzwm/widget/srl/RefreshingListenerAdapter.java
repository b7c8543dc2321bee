/*
 * Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter (me.dkzwm.widget.srl), written from
 * the app's callers; not the library's code. Callers subclass it and override onRefreshBegin.
 */
package me.dkzwm.widget.srl;

public class RefreshingListenerAdapter {

    /**
     * Called on the UI thread when a refresh starts, by a pull past the header or by
     * {@link SmoothRefreshLayout#autoRefresh()}. isRefresh is true for a refresh from the header.
     */
    public void onRefreshBegin(boolean isRefresh) {
    }
}
