/*
 * Starts the analyzer with the first channel's params, but shows a baud-rate toast instead while
 * either channel is in state 1. Without a listener set, the click is only tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import toast.ToastUtils;

/**
 * 开始
 */
public final class FilterStartClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public FilterStartClickListener(CanAnalyzerSettingView view) {
        this.settingView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (settingView.chiParams.channelState == 1
                || settingView.chiiParams.channelState == 1) {
            ToastUtils.showToast(settingView.context, R.string.can_analyzer_get_baud_rate_tip);
        } else if (settingView.settingListener != null) {
            settingView.settingListener.onStart(settingView.chiParams);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
