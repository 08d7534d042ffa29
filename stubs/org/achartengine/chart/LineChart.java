// Stand-in for AChartEngine's LineChart, a library no registry here serves: one series drawn as a line over its
// renderer's axes, grid and labels; the chart the app's DataStreamGraphicalView draws (chart.DataStreamChart there).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.Map;

import chart.DataStreamChart;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class LineChart extends DataStreamChart {
    private final XYMultipleSeriesRenderer chartRenderer;
    private final XYSeries series;

    public LineChart(XYMultipleSeriesRenderer renderer, XYSeries series) {
        super(renderer, series.getTitle(), null);
        this.chartRenderer = renderer;
        this.series = series;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        XYMultipleSeriesRenderer r = chartRenderer;
        int[] m = r.getMargins();
        float x0 = left + m[1], x1 = left + width - m[3], y0 = top + m[0], y1 = top + height - m[2];
        double xMin = r.getXAxisMin(0), xMax = r.getXAxisMax(0), yMin = r.getYAxisMin(0), yMax = r.getYAxisMax(0);
        double xSpan = xMax > xMin ? xMax - xMin : 1, ySpan = yMax > yMin ? yMax - yMin : 1;
        paint.setAntiAlias(r.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);
        if (r.isApplyBackgroundColor()) {
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        paint.setTextSize(r.getLabelsTextSize());
        int rows = Math.max(1, r.getYInnerLabels(0) + 1), columns = Math.max(1, r.getXLabels());
        for (int i = 0; i <= rows; i++) {
            float y = y1 - (y1 - y0) * i / rows;
            if (r.isShowGrid()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(x0, y, x1, y, paint);
            }
            paint.setColor(r.getYLabelsColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yLabel(yMin + ySpan * i / rows), x0 - r.getYLabelsPadding(), y, paint);
        }
        for (int i = 0; i <= columns; i++) {
            float x = x0 + (x1 - x0) * i / columns;
            if (r.isShowGrid()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(x, y0, x, y1, paint);
            }
            paint.setColor(r.getXLabelsColor());
            paint.setTextAlign(Paint.Align.CENTER);
            NumberFormat format = r.getXLabelFormat();
            double value = xMin + xSpan * i / columns;
            canvas.drawText(format == null ? String.valueOf(value) : format.format(value), x, y1 + r.getLabelsTextSize(), paint);
        }
        paint.setColor(r.getAxesColor());
        canvas.drawLine(x0, y0, x0, y1, paint);
        canvas.drawLine(x0, y1, x1, y1, paint);
        if (r.getSeriesRendererCount() > 0) {
            paint.setColor(r.getSeriesRendererAt(0).getColor());
            paint.setStrokeWidth(r.getSeriesRendererAt(0).getLineWidth());
        }
        synchronized (series) {
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine(toX(series.getX(i - 1), xMin, xSpan, x0, x1), toY(series.getY(i - 1), yMin, ySpan, y0, y1),
                        toX(series.getX(i), xMin, xSpan, x0, x1), toY(series.getY(i), yMin, ySpan, y0, y1), paint);
            }
        }
        paint.setStrokeWidth(0);
    }

    /** A value that stands for a text value is labelled with that text. */
    private String yLabel(double value) {
        for (Map.Entry<String, Integer> label : chartRenderer.getYLabelMap().entrySet()) {
            if (label.getValue() == value) {
                return label.getKey();
            }
        }
        NumberFormat format = chartRenderer.getYLabelFormat();
        return format == null ? String.valueOf(value) : format.format(value);
    }

    private static float toX(double x, double min, double span, float x0, float x1) {
        return (float) (x0 + (x - min) / span * (x1 - x0));
    }

    private static float toY(double y, double min, double span, float y0, float y1) {
        return (float) (y1 - (y - min) / span * (y1 - y0));
    }
}
