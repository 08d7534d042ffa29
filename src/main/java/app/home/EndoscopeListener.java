/*
 * Click handler for the endoscope tile in DiagnosticToolsFragment. It starts a tool on the host
 * activity through the ToolLauncher singleton and then records the click.
 */
package app.home;

import android.view.View;

import app.tools.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class EndoscopeListener implements View.OnClickListener {
    public final DiagnosticToolsFragment fragment;

    public EndoscopeListener(DiagnosticToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The number is the tool id passed to ToolLauncher, and it is the only value that differs
        // from BatteryDiagListener.
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
