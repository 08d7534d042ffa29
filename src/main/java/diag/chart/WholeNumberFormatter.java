/*
 * Formats axis labels with no decimal places, rounding half up, e.g. 12.5 shows as "13".
 */
package diag.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 整数格式化
 */

public final class WholeNumberFormatter extends ValueFormatter {

    @Override
    public final String getAxisLabel(float value) {
        return String.format("%.0f", value); // 将数值格式化为整数
    }
}
