/*
 * Click handler that puts the analyzer into listening mode through the fragment reached from the
 * view's bus listener, which must be a BusMessageListener. With no bus listener, only the click is
 * tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerListenClickListener implements View.OnClickListener {

    private final CanAnalyzerBusMessageView view;

    /**
     * 进入收包模式
     */
    public CanAnalyzerListenClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Listening mode sets filterSet and clears presenter.running. The save listener refuses to
        // save while filterSet is true.
        if (view.busMessageListener != null) {
            CanAnalyzerFragment2 analyzerFragment2 = ((BusMessageListener) view.busMessageListener).fragment;
            // The check only skips a redundant write; filterSet ends up true either way.
            if (!analyzerFragment2.filterSet) {
                analyzerFragment2.filterSet = true;
            }
            // Running is cleared and the listening toast is shown on every click, even when the
            // analyzer is already listening.
            analyzerFragment2.presenter.running = false;
            NToast.shortToast(analyzerFragment2.mContext, R.string.can_analyzer_in_listening);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
