// Stand-in for MPAndroidChart's (obfuscated) AxisBase: range, labels, grid and axis line settings.
package xs;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class a_2 extends b_2 {
    /** Label formatter; null means plain numbers. */
    public ValueFormatter f;
    private static final ValueFormatter PLAIN = new ValueFormatter() { };
    /** Grid line color. */
    public int g = 0xFF888888;
    /** Draw grid lines. */
    public boolean r = true;
    /** Draw the axis line. */
    public boolean s = true;

    public float axisLineWidth = 1f;
    public float gridLineWidth = 1f;
    public float granularity;
    public int labelCount = 6;
    public boolean forceLabels;
    public Float customMin;
    public Float customMax;

    public void c(float widthDp) {
        axisLineWidth = widthDp;
    }

    public void h(float max) {
        customMax = max;
    }

    public void i(float min) {
        customMin = min;
    }

    public void j(float granularity) {
        this.granularity = granularity;
    }

    public void k(float widthDp) {
        gridLineWidth = widthDp;
    }

    public void l(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public String label(float value) {
        return f != null ? f.getAxisLabel(value) : PLAIN.getAxisLabel(value);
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
