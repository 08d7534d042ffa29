/*
 * Copies a table row's checkbox state into its CanMessage.selected field, which collectSelected
 * reads when building the send list.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.CanMessage;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

        public final CanMessage message;

        public ItemCheckListener(CanMessage message) {
            this.message = message;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Bound to one message per row binding. getView detaches it before reusing the row, so
            // an earlier message's flag is not changed.
            message.selected = b;
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

        }
    }
