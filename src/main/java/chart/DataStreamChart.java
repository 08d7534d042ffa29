package chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import render.DataStreamRenderer;

/**
 * A data stream item over time: its samples as a line from left to right, scaled between their
 * lowest and highest value, with the axes and the name and latest value above.
 */
public class DataStreamChart {
    public final DataStreamRenderer renderer;
    public final String title;
    public final double[] samples;

    public DataStreamChart(DataStreamRenderer renderer, String title, double[] samples) {
        this.renderer = renderer;
        this.title = title;
        this.samples = samples == null ? new double[0] : samples;
    }

    public DataStreamRenderer getRenderer() {
        return renderer;
    }

    public double getMin() {
        double min = Double.MAX_VALUE;
        for (double sample : samples) {
            min = Math.min(min, sample);
        }
        return samples.length == 0 ? 0 : min;
    }

    public double getMax() {
        double max = -Double.MAX_VALUE;
        for (double sample : samples) {
            max = Math.max(max, sample);
        }
        return samples.length == 0 ? 0 : max;
    }

    /** The y of a value in a plot from top to top + height; a flat series sits in the middle. */
    public float toY(double value, float top, float height) {
        double min = getMin();
        double range = getMax() - min;
        return range == 0 ? top + height / 2 : (float) (top + height - (value - min) / range * height);
    }

    public void draw(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        float textSize = renderer.textSize;
        float plotTop = top + textSize * 1.5f;
        float plotHeight = height - textSize * 2f;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setColor(renderer.axisColor);
        canvas.drawLine(left, plotTop, left, plotTop + plotHeight, paint);
        canvas.drawLine(left, plotTop + plotHeight, left + width, plotTop + plotHeight, paint);
        paint.setColor(renderer.textColor);
        paint.setTextSize(textSize);
        String last = samples.length == 0 ? "" : " " + samples[samples.length - 1];
        canvas.drawText(title + last, left + 4, top + textSize, paint);
        paint.setColor(renderer.lineColor);
        float step = samples.length > 1 ? (float) width / (samples.length - 1) : 0;
        for (int i = 1; i < samples.length; i++) {
            canvas.drawLine(left + step * (i - 1), toY(samples[i - 1], plotTop, plotHeight),
                    left + step * i, toY(samples[i], plotTop, plotHeight), paint);
        }
    }
}
