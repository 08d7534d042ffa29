/*
 * Handles a click that asks for the CAN baud rate. When neither channel on the shared setting view
 * is in state 1, the request goes to the view's listener with channel 2's parameters; otherwise a
 * tip toast is shown instead.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import app.can.listener.CanChannelParams;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaudRateClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public BaudRateClickListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        CanAnalyzerSettingView canAnalyzerSettingView = this.settingView;
        // Either channel at state 1 is enough to skip the request and fall through to the toast.
        if (canAnalyzerSettingView.channel1Params.channelState != 1) {
            CanChannelParams canChannelParams = canAnalyzerSettingView.channel2Params;
            if (canChannelParams.channelState != 1) {
                CanAnalyzerSettingView.SettingListener settingListener = canAnalyzerSettingView.listener;
                if (settingListener != null) {
                    ((FilterListener) settingListener).onBaudRateRequested(canChannelParams);
                }
                // Tracked here as well because the return skips the call at the end, so each click
                // is reported exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        ToastUtils.show(canAnalyzerSettingView.context, R.string.can_analyzer_get_baud_rate_tip);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
