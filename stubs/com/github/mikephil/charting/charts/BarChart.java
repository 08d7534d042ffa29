// Stand-in for MPAndroidChart's BarChart: draws each bar data set as simple bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<BarData> {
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
        return data == null ? 0f : data.mBarWidth / 2f;
    }

    @Override
    protected boolean yFromZero() {
        return true;
    }

    @Override
    protected float hitSlopPx() {
        return data == null ? super.hitSlopPx() : Math.max(8 * density, Math.abs(toPxX(data.mBarWidth / 2f) - toPxX(0f)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.mBarWidth / 2f;
        for (DataSet<?> raw : data.mDataSets) {
            if (!(raw instanceof BarDataSet)) {
                continue;
            }
            BarDataSet set = (BarDataSet) raw;
            for (BarEntry e : set.entries) {
                float left = toPxX(e.getX() - half);
                float right = toPxX(e.getX() + half);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0x28000000);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float top = toPxY(Math.max(e.getY(), 0f), set.mAxisDependency);
                float bottom = toPxY(Math.min(e.getY(), 0f), set.mAxisDependency);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.color);
                canvas.drawRect(left, top, right, bottom, paint);
                if (isHighlighted(e)) {
                    paint.setColor(0x78000000);
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                if (set.mDrawValues) {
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
