/*
 * Opens the send-log activity's file chooser whenever any list item is tapped, whatever its
 * position. The tap is then reported to the analytics helper with the tapped view and position.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendLogItemClickListener implements AdapterView.OnItemClickListener {
    public final SendDiagnosticLogActivity1 activity;

    public SendLogItemClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.activity.showFileChooser();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
