package app.home;

import android.view.View;

import app.tools.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Starts the music player (tool table key 393216).
 */
public final class FlagSetClickListener524288 implements View.OnClickListener {
    public final OtherFragment fragment;

    public FlagSetClickListener524288(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 393216);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
