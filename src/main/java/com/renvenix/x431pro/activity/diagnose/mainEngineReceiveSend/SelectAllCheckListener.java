/*
 * Mirrors the select-all check box onto every message in the view's list, setting each selected
 * flag to the new checked state and refreshing the adapter. Unchecking clears every flag the same
 * way, so the box works in both directions.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import app.can.listener.CanMessage;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CanAnalyzerDditMessageView messageView;

    public SelectAllCheckListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        List<CanMessage> list = this.messageView.adapter.messages;
        // A null or empty list skips both the loop and the refresh; only tracking runs.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).selected = z;
            }
            this.messageView.adapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
