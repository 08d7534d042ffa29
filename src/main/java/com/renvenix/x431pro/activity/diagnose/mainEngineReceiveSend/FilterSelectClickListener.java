/*
 * Confirms the filter choice. The checked radio button picks the default, standard or extended
 * config as currentFilter, and the listener, if set, receives it.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确定
 */
public final class FilterSelectClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingFilterSelector filterSelector;

    public FilterSelectClickListener(CanAnalyzerSettingFilterSelector selector) {
        this.filterSelector = selector;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Buttons are tested in this order, so the first checked one wins; if none is checked, the
        // previous currentFilter is passed again.
        if (filterSelector.defaultRadio.isChecked()) {
            filterSelector.currentFilter = filterSelector.defaultFilter;
        } else if (filterSelector.standardRadio.isChecked()) {
            filterSelector.currentFilter = filterSelector.standardFilter;
        } else if (filterSelector.extendedRadio.isChecked()) {
            filterSelector.currentFilter = filterSelector.extendedFilter;
        }
        if (filterSelector.listener != null) {
            filterSelector.listener.onFilterSelected(filterSelector.currentFilter);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
