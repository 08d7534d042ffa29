/*
 * Click handler for the battery tile built in DiagnosticToolsFragment. It asks the shared
 * ToolLauncher to start a tool on the fragment's host activity, then records the click for
 * analytics.
 */
package app.home;

import android.view.View;

import app.tools.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BatteryDiagListener implements View.OnClickListener {
    public final DiagnosticToolsFragment fragment;

    public BatteryDiagListener(DiagnosticToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The number is the tool id handed to ToolLauncher, and it is the only thing that differs
        // from EndoscopeListener.
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 50331648);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
