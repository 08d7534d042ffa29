// Stand-in for MPAndroidChart's BarChart: draws each bar data set as simple bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import ys.a_2;
import ys.b_2;
import ys.e_2;

public class BarChart extends BarLineChartBase<a_2> {
    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** With stacked bars a tap highlights the whole bar; these bars are never stacked. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected float xPadding() {
        return data == null ? 0f : data.j / 2f;
    }

    @Override
    protected boolean yFromZero() {
        return true;
    }

    @Override
    protected float hitSlopPx() {
        return data == null ? super.hitSlopPx() : Math.max(8 * density, Math.abs(toPxX(data.j / 2f) - toPxX(0f)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.j / 2f;
        for (e_2<?> raw : data.i) {
            if (!(raw instanceof b_2)) {
                continue;
            }
            b_2 set = (b_2) raw;
            for (BarEntry e : set.entries) {
                float left = toPxX(e.getX() - half);
                float right = toPxX(e.getX() + half);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0x28000000);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float top = toPxY(Math.max(e.getY(), 0f), set.d);
                float bottom = toPxY(Math.min(e.getY(), 0f), set.d);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.color);
                canvas.drawRect(left, top, right, bottom, paint);
                if (isHighlighted(e)) {
                    paint.setColor(0x78000000);
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                if (set.j) {
                    paint.setColor(0xFF3F3F3F);
                    paint.setTextSize(9 * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = e.getY() >= 0 ? top - 3 * density : bottom + 11 * density;
                    canvas.drawText(set.formatValue(e.getY()), (left + right) / 2f, y, paint);
                }
            }
        }
    }

    private boolean isHighlighted(Entry e) {
        return highlighted != null && (highlightFullBar ? highlighted.getX() == e.getX() : highlighted == e);
    }
}
