/*
 * Draws a pie and its legend from the entries given to setData. setData asks for both a new layout
 * and a redraw, because the number of legend rows changes the preferred height. onDraw splits the
 * content area: on the left, a square for the pie no wider than half the content, and on the
 * right, legend rows stacked and centred vertically. When the values add up to zero or less, a
 * grey disc replaces the pieces.
 */
package com.melrivan.ruin.breastcancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart with its markers: the pie on the left, and on its right one row per piece, a
 * square of the piece's colour followed by the piece's marker text. Each piece's angle is its share of
 * the sum of all values, so the pie is always whole even when the values (truncated percentages)
 * add up to less than 100.
 */
public class PieChartView extends View {

    /**
     * One piece: value is its raw amount, color an ARGB int used for both wedge and legend square,
     * and marker the legend text, which may be null.
     */
    public static class PieceDataHolder {

        private int value;
        private int color;
        private String marker;

        public PieceDataHolder(int value, int color, String marker) {
            this.value = value;
            this.color = color;
            this.marker = marker;
        }
    }

    /**
     * Fill colour of the placeholder disc drawn when the sum is not positive.
     */
    private static final int EMPTY_COLOR = Color.rgb(0xdd, 0xdd, 0xdd);

    private List<PieceDataHolder> pieceDataHolders = new ArrayList<>();

    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Pixels per dp, kept so the dp sizes below convert without a lookup on every measure and
     * draw.
     */
    private final float density;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        // Text size uses scaledDensity so the legend follows the user's font-size setting, while
        // other sizes use plain density.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<PieceDataHolder> pieceDataHolders) {
        // The list is kept by reference; later changes to it show only after the next layout or
        // redraw.
        this.pieceDataHolders = pieceDataHolders;
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        // A legend row is one and a half text lines tall, which leaves a gap between the squares.
        return textPaint.getFontSpacing() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: the default width is 600 px; with 5 rows of 30 px the height is
        // max(320, 150 + 32) = 320 px.
        int defaultWidth = (int) (300 * density);
        // Tall enough for the pie's default size and for every marker row.
        int defaultHeight = (int) Math.max(160 * density,
                pieceDataHolders.size() * rowHeight() + 2 * padding());
        setMeasuredDimension(
                resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float padding() {
        return 8 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + padding();
        float top = getPaddingTop() + padding();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * padding();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * padding();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The pie takes at most half the width, so the markers keep the other half.
        float diameter = Math.min(contentHeight, contentWidth / 2);
        // Example: content 400 by 200 gives diameter min(200, 200) = 200 with no vertical offset;
        // content 300 by 200 gives 150, offset 25 from the top.
        float pieTop = top + (contentHeight - diameter) / 2;
        oval.set(left, pieTop, left + diameter, pieTop + diameter);

        // Because each sweep is a share of this sum, the sweeps add up to 360 within float
        // rounding, so the last piece ends where the first began.
        int sum = 0;
        for (PieceDataHolder holder : pieceDataHolders) {
            sum += holder.value;
        }
        piePaint.setStyle(Paint.Style.FILL);
        if (sum <= 0) {
            piePaint.setColor(EMPTY_COLOR);
            canvas.drawOval(oval, piePaint);
        } else {
            // -90 degrees is 12 o'clock in Android's angle system, and pieces follow clockwise.
            float startAngle = -90;
            for (PieceDataHolder holder : pieceDataHolders) {
                // Multiplying by 360f first keeps the division in float. Example: values 50, 30
                // and 10 sum to 90, giving sweeps of 200, 120 and 40 degrees.
                float sweepAngle = 360f * holder.value / sum;
                piePaint.setColor(holder.color);
                canvas.drawArc(oval, startAngle, sweepAngle, true, piePaint);
                startAngle += sweepAngle;
            }
        }

        // Marker rows, centred vertically beside the pie.
        float rowHeight = rowHeight();
        float square = textPaint.getTextSize();
        // Markers start two paddings right of the pie; each square is as wide as the text size,
        // then one padding before the text.
        float markerLeft = left + diameter + 2 * padding();
        float textLeft = markerLeft + square + padding();
        // The text gets whatever width remains up to the content's right edge; it is ellipsized to
        // fit, and left out when no width remains, though the square is still drawn.
        float textWidth = left + contentWidth - textLeft;
        float y = top + (contentHeight - pieceDataHolders.size() * rowHeight) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (PieceDataHolder holder : pieceDataHolders) {
            float centerY = y + rowHeight / 2;
            piePaint.setColor(holder.color);
            canvas.drawRect(markerLeft, centerY - square / 2, markerLeft + square, centerY + square / 2, piePaint);
            if (textWidth > 0 && holder.marker != null) {
                CharSequence text = TextUtils.ellipsize(holder.marker, textPaint, textWidth, TextUtils.TruncateAt.END);
                // A baseline at centerY minus the mean of ascent and descent puts the glyphs'
                // middle on the row centre; ascent is negative, so this moves the baseline down.
                canvas.drawText(text, 0, text.length(), textLeft, centerY - (fm.ascent + fm.descent) / 2, textPaint);
            }
            y += rowHeight;
        }
    }
}
