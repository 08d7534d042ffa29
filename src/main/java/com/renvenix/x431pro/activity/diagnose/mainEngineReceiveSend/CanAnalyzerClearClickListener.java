/*
 * Click handler that empties the bus message view. It clears the view's message list and its
 * adapter's list, refreshes the adapter, and resets dataFull so the view no longer treats its
 * buffer as full.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerClearClickListener implements View.OnClickListener {
    private final CanAnalyzerBusMessageView view;

    public CanAnalyzerClearClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        view.messageList.clear();
        view.messageAdapter.messages.clear();
        view.messageAdapter.notifyDataSetChanged();
        view.dataFull = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
