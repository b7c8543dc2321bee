/*
 * Stand-in for ArcProgressStackView (com.gigamole.library), written from the app's callers; not the
 * library's code. Draws one ring arc per model, the first outermost: the whole sweep in the
 * model's background colour, and over it the model's progress (0 to 100, as a share of the sweep)
 * in its colour, with the title, if any, at the start of the arc.
 */
package com.gigamole.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class ArcProgressStackView extends View {

    public static class Model {
        private final String title;
        private final float progress;
        private final int bgColor;
        private final int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ArrayList<Model> models = new ArrayList<>();
    private float startAngle = 270;
    private float sweepAngle = 360;
    private boolean shadowed = true;
    /** Share of the radius that all the rings take together. */
    private float drawWidthFraction = 0.5f;

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models == null ? new ArrayList<Model>() : models;
        invalidate();
    }

    /** Where the arcs start, in degrees clockwise from three o'clock. */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** How far the arcs reach at 100, in degrees. */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setIsShadowed(boolean shadowed) {
        this.shadowed = shadowed;
        invalidate();
    }

    public void setDrawWidthFraction(float drawWidthFraction) {
        this.drawWidthFraction = drawWidthFraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (models.isEmpty()) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float stroke = radius * drawWidthFraction / models.size();
        arcPaint.setStrokeWidth(stroke);
        if (shadowed) {
            arcPaint.setShadowLayer(stroke / 4f, 0, stroke / 8f, 0x40000000);
        } else {
            arcPaint.clearShadowLayer();
        }
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float r = radius - stroke / 2f - i * stroke;
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            arcPaint.setColor(model.bgColor);
            canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);
            float share = Math.max(0f, Math.min(model.progress, 100f)) / 100f;
            arcPaint.setColor(model.color);
            canvas.drawArc(oval, startAngle, sweepAngle * share, false, arcPaint);
            if (model.title != null && model.title.length() > 0) {
                double angle = Math.toRadians(startAngle);
                float x = centerX + (float) (r * Math.cos(angle));
                float y = centerY + (float) (r * Math.sin(angle)) + textPaint.getTextSize() / 3f;
                canvas.drawText(model.title, x, y, textPaint);
            }
        }
    }
}
