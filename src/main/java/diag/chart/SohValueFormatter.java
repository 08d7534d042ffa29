/*
 * Formats a chart value as its two-decimal rounded string, padded with zeros and cut to four
 * characters.
 */
package diag.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 图表数值显示文本格式化：取前4个字符，不足补0
 */
public final class SohValueFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        String roundTwoDecimals = String.valueOf(DataStreamChart.roundTwoDecimals(value));
        // For example, a rounded string "3.5" becomes "3.50", and "12.34" becomes "12.3".
        return (roundTwoDecimals + "0000").substring(0, 4);
    }
}
