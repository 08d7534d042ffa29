package com.renvenix.diagnosemodule.utils;

import java.util.HashMap;

/**
 * Unit conversion tables for data streams, keyed by the lower-cased source unit: the imperial
 * map turns metric values into imperial ones, the metric map the other way round.
 */
public class MeasureConversionBean {
    private static HashMap<String, MeasureObject> imperialMap;
    private static HashMap<String, MeasureObject> metricMap;

    public static synchronized HashMap<String, MeasureObject> getImperialMap() {
        if (imperialMap == null) {
            HashMap<String, MeasureObject> map = new HashMap<>();
            map.put("km/h", new MeasureObject("mph", 0.621371));
            map.put("km", new MeasureObject("mile", 0.621371));
            map.put("m", new MeasureObject("ft", 3.28084));
            map.put("mm", new MeasureObject("in", 0.0393701));
            map.put("\u2103", new MeasureObject("\u2109", 1.8, 32));
            map.put("\u00b0c", new MeasureObject("\u00b0F", 1.8, 32));
            map.put("kpa", new MeasureObject("psi", 0.1450377));
            map.put("bar", new MeasureObject("psi", 14.50377));
            map.put("l", new MeasureObject("gal", 0.2641721));
            map.put("l/h", new MeasureObject("gal/h", 0.2641721));
            map.put("nm", new MeasureObject("lb\u00b7ft", 0.7375621));
            map.put("kg", new MeasureObject("lb", 2.204623));
            map.put("g/s", new MeasureObject("lb/min", 0.1322774));
            imperialMap = map;
        }
        return imperialMap;
    }

    public static synchronized HashMap<String, MeasureObject> getMetricMap() {
        if (metricMap == null) {
            HashMap<String, MeasureObject> map = new HashMap<>();
            map.put("mph", new MeasureObject("km/h", 1.609344));
            map.put("mile", new MeasureObject("km", 1.609344));
            map.put("ft", new MeasureObject("m", 0.3048));
            map.put("in", new MeasureObject("mm", 25.4));
            map.put("\u2109", new MeasureObject("\u2103", 5.0 / 9, -160.0 / 9));
            map.put("\u00b0f", new MeasureObject("\u00b0C", 5.0 / 9, -160.0 / 9));
            map.put("psi", new MeasureObject("kPa", 6.894757));
            map.put("gal", new MeasureObject("L", 3.785412));
            map.put("gal/h", new MeasureObject("L/h", 3.785412));
            map.put("lb\u00b7ft", new MeasureObject("Nm", 1.355818));
            map.put("lb", new MeasureObject("kg", 0.4535924));
            map.put("lb/min", new MeasureObject("g/s", 7.559873));
            metricMap = map;
        }
        return metricMap;
    }
}
