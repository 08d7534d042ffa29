/*
 * Formats a bar value as exactly four characters after rounding to two decimals: 3.14159 gives
 * "3.14", and 12.5 gives "12.5".
 */
package diag.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float values) {
        
        String orgStr = String.valueOf(DataStreamChart.roundTwoDecimals((values)));
        String valuesStr = orgStr + "0000";
        return valuesStr.substring(0, 4);
    }
}
