/*
 * Makes the third filter option act like a radio button. When it becomes checked, the first and
 * second options are unchecked, and the filter list shows thirdOptionItems in a new FilterAdapter.
 * Unchecking does nothing here, and the sibling listeners also ignore unchecking, so no loop
 * arises. Every change is reported to the click tracker.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerFilterCheckListenerC implements CompoundButton.OnCheckedChangeListener {
    private final CanAnalyzerSettingFilterSelector selector;

    public CanAnalyzerFilterCheckListenerC(CanAnalyzerSettingFilterSelector selector) {
        this.selector = selector;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton v, boolean check) {
        if (check) {
            selector.secondOption.setChecked(false);
            selector.firstOption.setChecked(false);
            selector.filterListView.setAdapter(selector.new FilterAdapter(selector.thirdOptionItems, selector.getContext()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
