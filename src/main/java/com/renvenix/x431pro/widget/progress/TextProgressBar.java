package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/** Horizontal progress bar with its percentage written in the middle. */
public class TextProgressBar extends ProgressBar {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        setLabelTextSize(12.0f);
    }

    /** Label size in sp. */
    public void setLabelTextSize(float size) {
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int percent = getMax() == 0 ? 0 : getProgress() * 100 / getMax();
        float baseline = getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, baseline, labelPaint);
    }
}
