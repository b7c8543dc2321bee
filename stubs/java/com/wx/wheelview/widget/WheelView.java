/*
 * Stand-in for WheelView (com.wx.wheelview.widget), written from the app's callers; not the
 * library's code. A list five rows high whose middle row is the selection: scrolling stops with a
 * row in the middle, tapping a row moves it to the middle, and the middle row's text is dark while
 * the others are grey. The Holo skin draws two lines around the middle row.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Holo
    }

    /** Rows shown at once; odd, so that one is in the middle. */
    private static final int VISIBLE_ROWS = 5;

    private final int rowHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<T> wheelAdapter;
    private Skin skin;
    /** Index in the data of the middle row. */
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        linePaint.setColor(0xFF33B5E5);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // empty rows above and below, so that the first and the last item can reach the middle
        for (int i = 0; i < VISIBLE_ROWS / 2; i++) {
            addHeaderView(spacer(), null, false);
            addFooterView(spacer(), null, false);
        }
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToMiddle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateSelection();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position - getHeaderViewsCount());
            }
        });
    }

    private View spacer() {
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        return view;
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** Shows the items, with the first one selected. */
    public void setWheelData(List<T> data) {
        if (wheelAdapter == null) {
            setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        }
        wheelAdapter.setData(data);
        setSelection(0);
    }

    /** The item in the middle row, or null when there are no items. */
    public T getSelectionItem() {
        if (wheelAdapter == null || wheelAdapter.getCount() == 0) {
            return null;
        }
        return wheelAdapter.getItem(clamp(selection));
    }

    /** Brings the item at this index in the data to the middle row. */
    @Override
    public void setSelection(int position) {
        selection = clamp(position);
        // with VISIBLE_ROWS / 2 spacer rows above the data, list row `selection` at the top puts
        // data item `selection` in the middle
        setSelectionFromTop(selection, 0);
        highlight();
    }

    private int clamp(int index) {
        int count = wheelAdapter == null ? 0 : wheelAdapter.getCount();
        return Math.max(0, Math.min(index, count - 1));
    }

    /** The child view nearest to the middle of the wheel, or null when nothing is laid out. */
    private View middleChild() {
        int middle = getHeight() / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void updateSelection() {
        View child = middleChild();
        if (child != null && wheelAdapter != null && wheelAdapter.getCount() > 0) {
            selection = clamp(getPositionForView(child) - getHeaderViewsCount());
            highlight();
        }
    }

    private void snapToMiddle() {
        updateSelection();
        View child = middleChild();
        if (child != null) {
            int distance = (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
            if (distance != 0) {
                smoothScrollBy(distance, 150);
            }
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                int index = getFirstVisiblePosition() + i - getHeaderViewsCount();
                ((TextView) child).setTextColor(index == selection ? Color.BLACK : Color.GRAY);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        highlight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            float top = getHeight() / 2f - rowHeight / 2f;
            float bottom = getHeight() / 2f + rowHeight / 2f;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }
}
