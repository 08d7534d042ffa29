// Stand-in for MPAndroidChart's LineChart: draws each line data set as a polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import ys.e_2;
import ys.i_2;
import ys.j_2;

public class LineChart extends BarLineChartBase<i_2> {
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (e_2<?> raw : data.i) {
            if (!(raw instanceof j_2)) {
                continue;
            }
            j_2 set = (j_2) raw;
            path.reset();
            boolean first = true;
            for (Entry e : set.entries) {
                float px = toPxX(e.getX());
                float py = toPxY(e.getY(), set.d);
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.A * density);
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
            for (Entry e : set.entries) {
                float px = toPxX(e.getX());
                float py = toPxY(e.getY(), set.d);
                if (set.H) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.color);
                    canvas.drawCircle(px, py, 4 * density, paint);
                    if (set.circleHole) {
                        paint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(px, py, 2 * density, paint);
                    }
                }
                if (set.j) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF3F3F3F);
                    paint.setTextSize(9 * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.formatValue(e.getY()), px, py - 6 * density, paint);
                }
                if (e == highlighted) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(density);
                    paint.setColor(0xFFFFBB73);
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
        }
    }
}
