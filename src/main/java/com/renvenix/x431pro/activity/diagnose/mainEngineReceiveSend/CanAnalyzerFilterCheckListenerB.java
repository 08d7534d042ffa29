/*
 * Makes the second filter option act like a radio button. When it becomes checked, the first and
 * third options are unchecked, and the filter list shows secondOptionItems in a new FilterAdapter.
 * Unchecking does nothing here, and the sibling listeners ignore unchecking too, so no loop
 * arises. Every change is sent to the click tracker.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerFilterCheckListenerB implements CompoundButton.OnCheckedChangeListener {
    private final CanAnalyzerSettingFilterSelector selector;

    public CanAnalyzerFilterCheckListenerB(CanAnalyzerSettingFilterSelector selector) {
        this.selector = selector;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton v, boolean check) {
        if (check) {
            selector.firstOption.setChecked(false);
            selector.thirdOption.setChecked(false);
            selector.filterListView.setAdapter(selector.new FilterAdapter(selector.secondOptionItems, selector.getContext()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
