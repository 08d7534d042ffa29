// Stand-in for MPAndroidChart's ValueFormatter: getFormattedValue() formats values, getAxisLabel() axis labels.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    public String getAxisLabel(float value) {
        return getFormattedValue(value);
    }
}
