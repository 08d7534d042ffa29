/*
 * Makes the first filter option act like a radio button. When it becomes checked, the second and
 * third options are unchecked, and the filter list shows firstOptionItems in a new FilterAdapter.
 * Unchecking does nothing here, and the other listeners also ignore unchecking, so clearing them
 * causes no loop. Every change is reported to the click tracker.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerFilterCheckListenerA implements CompoundButton.OnCheckedChangeListener {
    private final CanAnalyzerSettingFilterSelector selector;

    public CanAnalyzerFilterCheckListenerA(CanAnalyzerSettingFilterSelector selector) {
        this.selector = selector;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton v, boolean check) {
        if (check) {
            selector.secondOption.setChecked(false);
            selector.thirdOption.setChecked(false);
            selector.filterListView.setAdapter(selector.new FilterAdapter(selector.firstOptionItems, selector.getContext()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
