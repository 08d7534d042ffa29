/*
 * Handles the connect button of a DensoHealthFragment. It first lets the owner prepare, then asks
 * HealthCheckManager to check network and login for type "1". Only a successful check opens the
 * diagnose page with the owner's hostContext, and the click is tracked in either case.
 */
package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.HealthCheckManager;

public final class ConnectClickListener implements View.OnClickListener {
    public final DensoHealthFragment owner;

    public ConnectClickListener(DensoHealthFragment owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner.prepareConnect();
        HealthCheckManager.instance.checkNetworkAndLogin("1",
                success -> {
                    if (success) {
                        HealthCheckManager.instance.openDiagnosePage("1", owner.hostContext);
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
