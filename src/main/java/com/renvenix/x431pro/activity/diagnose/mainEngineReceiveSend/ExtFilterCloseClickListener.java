/*
 * Closes the second channel when its state is 2. The click checks the close radio button and, if a
 * listener is set, stores the selector's current filter in the channel params before reporting
 * state 1. In any other state the click is only tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关闭通道二报文过滤
 */
public final class ExtFilterCloseClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public ExtFilterCloseClickListener(CanAnalyzerSettingView view) {
        this.settingView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (settingView.chiiParams.channelState == 2) {
            settingView.chiiStateGroup.check(R.id.radiogroup_chii_state_close);
            if (settingView.settingListener != null) {
                // The filter is saved before the callback so that the listener receives params
                // holding the chosen filter.
                settingView.chiiParams.filterConfig = settingView.chiiFilterSelector.getCurFilter();
                settingView.settingListener.onStateChanged(settingView.chiiParams, 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
