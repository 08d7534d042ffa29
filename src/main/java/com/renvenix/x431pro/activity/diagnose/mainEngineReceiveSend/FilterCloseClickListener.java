/*
 * Closes the first channel when its state is 2. The click checks the close radio button and, if a
 * listener is set, stores the selector's current filter in the params before reporting state 1. In
 * any other state the click is only tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关闭报文过滤
 */
public final class FilterCloseClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public FilterCloseClickListener(CanAnalyzerSettingView view) {
        this.settingView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (settingView.chiParams.channelState == 2) {
            settingView.chiStateGroup.check(R.id.radiogroup_chi_state_close);
            if (settingView.settingListener != null) {
                // The filter must be copied before onStateChanged so that the listener sees it in
                // the params.
                settingView.chiParams.filterConfig = settingView.chiFilterSelector.getCurFilter();
                settingView.settingListener.onStateChanged(settingView.chiParams, 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
