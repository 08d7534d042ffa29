// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and axis line settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** Label formatter; null means plain numbers. */
    public ValueFormatter mAxisValueFormatter;
    private static final ValueFormatter PLAIN = new ValueFormatter() { };
    /** Grid line color. */
    public int mGridColor = 0xFF888888;
    /** Draw grid lines. */
    public boolean mDrawGridLines = true;
    /** Draw the axis line. */
    public boolean mDrawAxisLine = true;

    public float axisLineWidth = 1f;
    public float gridLineWidth = 1f;
    public float granularity;
    public int labelCount = 6;
    public boolean forceLabels;
    public Float customMin;
    public Float customMax;

    public void setAxisLineWidth(float widthDp) {
        axisLineWidth = widthDp;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidth = widthDp;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public String label(float value) {
        return mAxisValueFormatter != null ? mAxisValueFormatter.getAxisLabel(value) : PLAIN.getAxisLabel(value);
    }

    /** Label values for the range [min, max]: evenly split when forced, else on a rounded step. */
    public float[] labelValues(float min, float max) {
        float range = max - min;
        if (range <= 0 || Float.isNaN(range) || Float.isInfinite(range)) {
            return new float[]{min};
        }
        if (forceLabels) {
            float[] out = new float[labelCount];
            float step = range / (labelCount - 1);
            for (int n = 0; n < labelCount; n++) {
                out[n] = min + n * step;
            }
            return out;
        }
        double raw = range / (double) labelCount;
        if (granularity > 0 && raw < granularity) {
            raw = granularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int count = 0;
        for (double v = first; v <= max + step * 1e-6; v += step) {
            count++;
        }
        float[] out = new float[count];
        for (int n = 0; n < count; n++) {
            out[n] = (float) (first + n * step);
        }
        return out;
    }
}
