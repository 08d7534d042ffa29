package app.home;

import android.view.View;

import app.tools.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Starts Google Translate (tool table key 768).
 */
public final class FlagSetClickListener1572864 implements View.OnClickListener {
    public final OtherFragment fragment;

    public FlagSetClickListener1572864(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 768);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
