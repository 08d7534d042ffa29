/*
 * Converts diagnostic data-stream readings and their unit labels between measurement systems. It
 * lowercases the unit and looks it up in a map from MeasureConversionBean, then hands the work to
 * the MeasureObject found there. A false flag selects the imperial map and a true flag the metric
 * map. getDiff builds on getMeasureValue by converting both the reading and zero and subtracting
 * them. An empty or unknown unit passes through unchanged.
 */
package com.renvenix.diagnosemodule.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * 数据流单位转换工具类
 */

public class MeasureUtils {

    private static final int Metric = 0;    //公制
    private static final int Englist = 1;   //英制

    /**
     * @param measure
     * @param unit
     * @param value
     * @return
     */
    public static String getMeasureValue(boolean measure, String unit, String value) {
        boolean isImperial = !measure;
        // A null or empty unit skips conversion and returns value as given, even when value itself
        // is null.
        if(TextUtils.isEmpty(unit)) {
            return value;
        }
        try {
            // Trimming and lowercasing with the fixed DiagnoseConstants.LOCAL_LANGUAGE locale
            // makes " KPA" and "kpa" produce the same map key, whatever the device's default
            // locale.
            unit = unit.trim().toLowerCase(DiagnoseConstants.LOCAL_LANGUAGE);
            HashMap<String, MeasureObject> map = isImperial?MeasureConversionBean.getImperialMap():
                    MeasureConversionBean.getMetricMap();
            if(map.containsKey(unit)) {
                MeasureObject k = map.get(unit);
                // toValue receives 3 as its second argument, and concatenating "" turns its result
                // into a String. Any exception from the lookup or the conversion is printed, and
                // the raw value is returned instead.
                return k.toValue(value, 3)+"";
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取对应的单位
     * @param isEnglish
     * @param unit
     * @return
     */
    public static String getMeasureUnit(boolean isEnglish, String unit) {
        boolean isImperial = !isEnglish;
        if(TextUtils.isEmpty(unit)) {
            // Returns the same null or empty string it received.
            return unit;
        }
        try {
            String key = unit.trim().toLowerCase(DiagnoseConstants.LOCAL_LANGUAGE);
            HashMap<String, MeasureObject> map = isImperial?MeasureConversionBean.getImperialMap():
                    MeasureConversionBean.getMetricMap();
            if(map.containsKey(key)) {
                MeasureObject k = map.get(key);
                return k.getUnit();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return unit;
    }

    /**
     * 获取差值
     * @param isEnglish
     * @param unit
     * @param value
     * @param digit
     * @return
     */
    public static String getDiff(boolean isEnglish, String unit, String value, int digit){
        if(TextUtils.isEmpty(value)){
            return "";
        } else {
            try {
                // 英制单位转换
                String convertValue = MeasureUtils.getMeasureValue(isEnglish, unit, value);
                // Converting "0" as well yields whatever offset the mapping adds, and subtracting
                // it leaves only the scaled difference: a converted 35.6 minus a converted 32.0
                // gives 3.6. For an unknown unit both strings stay as given, so the result is the
                // parsed value minus 0.
                String convertValue0= MeasureUtils.getMeasureValue(isEnglish, unit, "0");
                // 英制0的解析不是整数
                double v1 = Double.parseDouble(convertValue);
                double v0 = Double.parseDouble(convertValue0);
                double diff = v1 - v0;
                // new BigDecimal(diff) keeps the exact binary value of the double, and setScale
                // then rounds it to digit places with HALF_DOWN, so 3.6000000000000014 at digit 1
                // becomes 3.6. A non-numeric value or converted result throws
                // NumberFormatException and returns "".
                return String.valueOf(new BigDecimal(diff).setScale(digit, RoundingMode.HALF_DOWN).doubleValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
