/*
 * Removes every selected message from the edit list through its iterator, which avoids a
 * concurrent-modification error from removing inside the loop. It then clears the select-all box
 * when the list ends up empty and refreshes the adapter.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;

import app.can.listener.CanMessage;

/**
 * 删除选中
 */
public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;

    public DeleteSelectedClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Iterator<CanMessage> iterator = messageView.adapter.messages.listIterator();
        while (iterator.hasNext()) {
            CanMessage m = iterator.next();
            if (m.selected) iterator.remove();
        }
        // Only an empty list unchecks select-all; a partial delete leaves it as it is.
        if (messageView.adapter.messages.size() == 0) {
            messageView.allCheckBox.setChecked(false);
        }
        messageView.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
