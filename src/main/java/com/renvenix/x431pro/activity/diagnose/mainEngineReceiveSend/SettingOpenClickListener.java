/*
 * Handles a click on the setting view by acting only when channel 2 is in state 1: it checks the
 * open radio button of the state group and reports channel2Params with the value 2 to the
 * listener.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingOpenClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public SettingOpenClickListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        CanAnalyzerSettingView canAnalyzerSettingView = this.settingView;
        // In any other state the click changes nothing and is only tracked.
        if (canAnalyzerSettingView.channel2Params.channelState == 1) {
            canAnalyzerSettingView.stateRadioGroup.check(R.id.radiogroup_chii_state_open);
            CanAnalyzerSettingView.SettingListener settingListener = canAnalyzerSettingView.listener;
            if (settingListener != null) {
                ((FilterListener) settingListener).onStateChanged(canAnalyzerSettingView.channel2Params, 2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
