/*
 * Click handler that stops listening through the view's bus listener, cast to BusMessageListener.
 * When that listener is null, it only records the click.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerStopClickListener implements View.OnClickListener {
    private final CanAnalyzerBusMessageView view;

    /**
     *  停止接收数据
     */
    public CanAnalyzerStopClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (view.busMessageListener != null) {
            ((BusMessageListener) view.busMessageListener).stopListening();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
