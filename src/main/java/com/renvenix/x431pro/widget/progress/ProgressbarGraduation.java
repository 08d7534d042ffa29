package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar between a minimum and a maximum, filled in one colour, with labelCount
 * graduation labels (the values at equal steps) under it.
 */
public class ProgressbarGraduation extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressMax = 100;
    private int progressMin = 0;
    private int progress;
    private int labelCount;
    private float mRadius;

    public ProgressbarGraduation(Context context) {
        this(context, null);
    }

    public ProgressbarGraduation(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        barPaint.setColor(Color.GREEN);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressMax(int max) {
        progressMax = max;
        invalidate();
    }

    public void setProgressMin(int min) {
        progressMin = min;
        invalidate();
    }

    public void setProgress(int value) {
        progress = Math.max(progressMin, Math.min(progressMax, value));
        invalidate();
    }

    public void setLabelCount(int count) {
        labelCount = count;
        invalidate();
    }

    public void setLabelTextSize(float size) {
        labelPaint.setTextSize(size);
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public void setColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setmRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float labelHeight = labelCount > 0 ? labelPaint.getTextSize() * 1.5f : 0;
        float barHeight = getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + barHeight);
        canvas.drawRoundRect(rect, mRadius, mRadius, trackPaint);
        int range = Math.max(1, progressMax - progressMin);
        rect.right = left + width * (progress - progressMin) / range;
        canvas.drawRoundRect(rect, mRadius, mRadius, barPaint);
        for (int i = 0; labelCount > 1 && i < labelCount; i++) {
            int value = progressMin + range * i / (labelCount - 1);
            canvas.drawText(String.valueOf(value), left + width * i / (labelCount - 1), top + barHeight + labelPaint.getTextSize() * 1.2f, labelPaint);
        }
    }
}
