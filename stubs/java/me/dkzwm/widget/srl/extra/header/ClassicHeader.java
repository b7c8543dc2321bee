/*
 * Stand-in for SmoothRefreshLayout's ClassicHeader (me.dkzwm.widget.srl.extra.header), written from
 * the app's callers; not the library's code. A header view with one line of text that tells the
 * state of the pull; SmoothRefreshLayout shows it above its content while pulling and refreshing.
 * Callers write new ClassicHeader<>(context) and ClassicHeader<SmoothRefreshLayout>, so it is
 * generic; T names the layout it goes into and plays no other part here.
 */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicHeader<T> extends FrameLayout {

    private final TextView stateText;

    public ClassicHeader(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        setMinimumHeight(height);
        stateText = new TextView(context);
        stateText.setTextColor(Color.DKGRAY);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        showState(false, false);
    }

    /**
     * Called by SmoothRefreshLayout when the pull state changes: refreshing, or pulled far enough
     * that letting go starts a refresh, or neither.
     */
    public void showState(boolean refreshing, boolean releaseToRefresh) {
        if (refreshing) {
            stateText.setText("正在刷新…");
        } else if (releaseToRefresh) {
            stateText.setText("释放立即刷新");
        } else {
            stateText.setText("下拉刷新");
        }
    }
}
