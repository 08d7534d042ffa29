package com.renvenix.diagnosemodule.utils;

public class MeasureObject {
    public String unit;

    public double toValue(String string) {
        return 0;
    }

    public String toValue(String arg0, int arg1) {
        return null;
    }

    public String getUnit() {
        return unit;
    }
}
