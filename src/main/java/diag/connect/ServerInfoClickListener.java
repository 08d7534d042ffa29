/*
 * Click handler that opens a new server information dialog for the manager's activity. It records
 * that dialog as the shown instance so it can be dismissed statically later, then reports the
 * click to analytics.
 */
package diag.connect;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ServerInfoClickListener implements View.OnClickListener {
    public final FloatingViewManager manager;
    public ServerInfoClickListener(FloatingViewManager manager) {
        this.manager = manager;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ServerInfoDialog.shownInstance = new ServerInfoDialog(manager.activity);
        ServerInfoDialog.shownInstance.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
