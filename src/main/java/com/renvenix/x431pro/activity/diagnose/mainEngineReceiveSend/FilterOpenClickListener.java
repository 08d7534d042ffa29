/*
 * Moves the first channel from state 1 to state 2 by checking the open radio button and notifying
 * the listener, if one is set. Unlike the close listeners, it does not copy the selector's filter
 * into the params.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 打开报文过滤
 */
public final class FilterOpenClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public FilterOpenClickListener(CanAnalyzerSettingView view) {
        this.settingView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (settingView.chiParams.channelState == 1) {
            settingView.chiStateGroup.check(R.id.radiogroup_chi_state_open);
            if (settingView.settingListener != null) {
                settingView.settingListener.onStateChanged(settingView.chiParams, 2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
