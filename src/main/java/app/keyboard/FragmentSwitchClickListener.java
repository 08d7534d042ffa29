/*
 * Click handler on a DeviceInfoFragment that clears the current diagnose data and, unless
 * NetworkUtils says to ignore the click, sets a fixed VIN code, replaces the page with
 * AutoWriteVinFragment through the host's shared bundle and pops the back stack; the click is
 * always reported to the SensorsData tracker.
 */
package app.keyboard;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.AutoWriteVinFragment;

import app.diag.DiagnoseFlowManager;

public final class FragmentSwitchClickListener implements View.OnClickListener {

    public final DeviceInfoFragment host;

    public FragmentSwitchClickListener(DeviceInfoFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Runs even when the click is ignored below.
        DiagnoseFlowManager.getInstance().clearDiagInfo();
        if (!NetworkUtils.shouldIgnoreClick()) {
            DiagnoseConstants.VIN_CODE = "DFLZ";
            // Written into the host's own bundle, so these keys stay in it after this click.
            host.bundle.putInt("position", 1);
            host.bundle.putInt("flag", 1);
            host.deleteAndAddFragment(AutoWriteVinFragment.class.getName(), host.bundle, false);
            host.popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
