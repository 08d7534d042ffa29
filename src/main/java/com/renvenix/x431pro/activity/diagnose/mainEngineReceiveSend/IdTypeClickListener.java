/*
 * Opens a popup list of ID type names, anchored at a table row's ID type control and sized to its
 * width, when that control is clicked. IdTypeItemClickListener handles the chosen entry and reads
 * this listener's message and holder to update the model and the row.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

import java.util.Arrays;
import java.util.List;

import app.can.listener.CanMessage;

public final class IdTypeClickListener implements View.OnClickListener {
        public final CanMessage message;
        public final CanAnalyzerDditMessageView.MessageAdapter.ItemViewHolder holder;
        public final CanAnalyzerDditMessageView.MessageAdapter adapter;

        public IdTypeClickListener(CanAnalyzerDditMessageView.MessageAdapter adapter, CanAnalyzerDditMessageView.MessageAdapter.ItemViewHolder holder, CanMessage message) {
            this.adapter = adapter;
            this.holder = holder;
            this.message = message;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SpinnerPopup spinnerPopup = new SpinnerPopup(adapter.context);
            spinnerPopup.width = holder.idTypeCheckBox.getWidth();
            // The popup and the item listener share this list, so the selected position indexes
            // both.
            List types = Arrays.asList(CanCommandHelper.getIdTypeNames(adapter.context));
            spinnerPopup.itemClickListener = new IdTypeItemClickListener(this, types);
            spinnerPopup.showAtPosition(holder.idTypeCheckBox, types, 3, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    }
