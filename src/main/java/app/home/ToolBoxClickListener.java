package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the toolbox screen in the host.
 */
public final class ToolBoxClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ToolBoxClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).openActivity(ToolsActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
