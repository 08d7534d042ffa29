/*
 * Holds three filter configs with modes 0, 1 and 2, with the default config current at the start.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import java.util.ArrayList;

/**
 * 配置存储器
 */
public final class FilterSettingsHolder {
    public FilterConfig defaultFilter = new FilterConfig();
    public FilterConfig standardFilter = new FilterConfig();
    public FilterConfig extendedFilter = new FilterConfig();
    public FilterConfig currentFilter;

    public FilterSettingsHolder() {
        standardFilter.filterMode = 1;
        defaultFilter.filterMode = 0;
        extendedFilter.filterMode = 2;

        ArrayList<FilterConfig.FilterItem> standardList = new ArrayList<>();
        ArrayList<FilterConfig.FilterItem> defaultList = new ArrayList<>();
        ArrayList<FilterConfig.FilterItem> extendedList = new ArrayList<>();

        // Each config gets ten items. Default items hold value FFFFFFFF with code 1, while
        // standard and extended items keep the FilterItem defaults.
        for (int i = 0; i < 10; i++) {
            FilterConfig.FilterItem allItem = new FilterConfig.FilterItem();
            allItem.value = "FFFFFFFF";
            allItem.code = 1;
            defaultList.add(allItem);

            standardList.add(new FilterConfig.FilterItem());
            extendedList.add(new FilterConfig.FilterItem());
        }

        defaultFilter.filterItems = defaultList;
        standardFilter.filterItems = standardList;
        extendedFilter.filterItems = extendedList;
        // currentFilter refers to the same object as defaultFilter, so a change made through
        // either reference affects both.
        currentFilter = defaultFilter;
    }
}
