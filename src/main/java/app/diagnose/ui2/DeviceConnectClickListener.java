/*
 * On click, sets the preference named by key to true. It then posts manager.connect() to the
 * manager's handler, so the connection starts in a later message on that handler's thread rather
 * than inside the click callback.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceStore;

public final class DeviceConnectClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager manager;
    public final String key;

    public DeviceConnectClickListener(DiagnoseDeviceConnectManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The flag is written before the connect is posted, so it is already stored by the time
        // connect() runs.
        PreferenceStore.getInstance().putBoolean(key, true);
        manager.handler.post(new Runnable() {
            @Override
            public final void run() {
                manager.connect();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
