/*
 * Turns a chart value into a rounded percent label, e.g. 42.6 becomes "43%".
 */
package diag.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 百分比格式化
 */

public final class PercentFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float f) {
        return Math.round(f) + "%";
    }
}
