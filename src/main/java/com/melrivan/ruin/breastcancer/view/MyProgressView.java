/*
 * Draws a yellow quarter-circle arc on a square view and turns it one degree per frame, which
 * makes a spinning ring. Only the width measure spec sets the view's size. Each onDraw call
 * advances startAngle and calls invalidate, so the view keeps redrawing itself.
 */
package com.melrivan.ruin.breastcancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressView extends View {

    /**
     * Side length used when the width is wrap_content.
     */
    private int DEFAULT_WIDTH = 200;

    private int startAngle = 0;
    private int sweepAngle = 0;

    Paint mPaint = new Paint();

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = 0;
        int hSize = 0;

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wvalue = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hvalue = MeasureSpec.getSize(heightMeasureSpec);

        switch(wMode) {
            case MeasureSpec.AT_MOST: // 使用了warp_content
                wSize = DEFAULT_WIDTH;
                break;
            case MeasureSpec.EXACTLY: // 具体的值或者match_parent
                wSize = wvalue;
                break;
            case MeasureSpec.UNSPECIFIED:// 父类的控件未知
                break;
        }
        // Height copies width so the view is always square; under UNSPECIFIED both sides are 0.
        setMeasuredDimension(wSize, wSize);
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStrokeWidth(20);
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);

        // A 20-px inset keeps the 20-px stroke, centred on the oval edge, inside the view.
        int l = 20; // 左
        int t = 20; // 顶
        int r = getWidth() - 20; // 右
        // Uses the width for the bottom, relying on the square measurement.
        int b = getWidth() - 20; // 底

        RectF oval = new RectF(l, t, r, b); // RectF的构造方法是确定矩形的4个点坐标

        // The arc sweeps 90 degrees clockwise from startAngle, and false leaves out the lines to
        // the centre.
        canvas.drawArc(oval, startAngle, 90, false, mPaint);

        startAngle++;

        // Wrapping at 360 keeps startAngle within 0 to 359.
        if (startAngle == 360) {
            startAngle = 0;
        }
        // Schedules the next frame, so drawing never stops while the view is shown.
        invalidate();
    }
}
