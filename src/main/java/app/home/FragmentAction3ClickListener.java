package app.home;

import android.view.View;

import app.tools.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Starts the endoscope tool (tool table key 524288).
 */
public final class FragmentAction3ClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FragmentAction3ClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
