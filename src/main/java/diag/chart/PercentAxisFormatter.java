/*
 * Labels axis values as rounded whole percentages, so 37.6 shows as "38%".
 */
package diag.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PercentAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return Math.round(value) + "%";
    }
}
