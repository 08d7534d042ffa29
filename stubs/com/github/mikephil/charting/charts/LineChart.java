// Stand-in for MPAndroidChart's LineChart: draws each line data set as a polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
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
        for (DataSet<?> raw : data.mDataSets) {
            if (!(raw instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) raw;
            path.reset();
            boolean first = true;
            for (Entry e : set.entries) {
                float px = toPxX(e.getX());
                float py = toPxY(e.getY(), set.mAxisDependency);
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.mLineWidth * density);
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
            for (Entry e : set.entries) {
                float px = toPxX(e.getX());
                float py = toPxY(e.getY(), set.mAxisDependency);
                if (set.mDrawCircles) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.color);
                    canvas.drawCircle(px, py, 4 * density, paint);
                    if (set.circleHole) {
                        paint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(px, py, 2 * density, paint);
                    }
                }
                if (set.mDrawValues) {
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
