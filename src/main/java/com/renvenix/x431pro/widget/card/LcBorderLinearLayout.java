package com.renvenix.x431pro.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout framed by a thin border (1 dp by default); a stroke width of 0 removes it.
 */
public class LcBorderLinearLayout extends LinearLayout {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int strokeWidth;

    public LcBorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFDDDDDD);
        strokeWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            borderPaint.setStrokeWidth(strokeWidth);
            float half = strokeWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
