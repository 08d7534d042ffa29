/*
 * Opens the bus-message save dialog on the wrapped CanAnalyzerBusMessageView, then reports the
 * click to Sensors Data auto-tracking. The tracked view is the clicked one passed to onClick, not
 * the wrapped field.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BusMessageClickListener implements View.OnClickListener {

    public final CanAnalyzerBusMessageView view;

    public BusMessageClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        CanAnalyzerBusMessageView.showSaveDialog(this.view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
