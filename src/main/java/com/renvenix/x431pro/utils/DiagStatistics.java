package com.renvenix.x431pro.utils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the diagnose buttons, scans and menus used, by event code (e.g. "SRB_REPORT"), for the
 * usage statistics that are cached and uploaded later.
 */
public final class DiagStatistics {
    private static final DiagStatistics INSTANCE = new DiagStatistics();
    private final StatisticsData data = new StatisticsData();

    /** Event code to the number of times it was used. */
    public static class StatisticsData {
        public final Map<String, Integer> counts = new LinkedHashMap<>();
    }

    /** Told how an upload of the statistics ended. */
    public interface StatisticsCallback {
    }

    public static DiagStatistics getInstance() {
        return INSTANCE;
    }

    /** Adds the counts stored in json (code to count) to data. */
    public static void parseStatistics(JSONObject json, StatisticsData data) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Integer count = data.counts.get(key);
            data.counts.put(key, (count == null ? 0 : count) + json.optInt(key));
        }
    }

    public synchronized void recordClick(String code) {
        Integer count = data.counts.get(code);
        data.counts.put(code, count == null ? 1 : count + 1);
    }

    public void record(String code) {
        recordClick(code);
    }

    public void recordEvent(String code) {
        recordClick(code);
    }

    public void recordMenuClick(String title) {
        recordClick(title);
    }
}
