package com.renvenix.diagnosemodule.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Conversion of a measured value into a target unit: value * ratio + offset.
 */
public class MeasureObject {
    private final String unit;
    private final double ratio;
    private final double offset;

    public MeasureObject(String unit, double ratio, double offset) {
        this.unit = unit;
        this.ratio = ratio;
        this.offset = offset;
    }

    public MeasureObject(String unit, double ratio) {
        this(unit, ratio, 0);
    }

    public MeasureObject(String unit, String ratio) {
        this(unit, Double.parseDouble(ratio.trim()));
    }

    public String getUnit() {
        return unit;
    }

    public double toValue(String value) {
        return Double.parseDouble(value.trim()) * ratio + offset;
    }

    /** The converted value rounded half up to the given number of decimals. */
    public String toValue(String value, int decimals) {
        return BigDecimal.valueOf(toValue(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
