package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.other.ObdLocationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the OBD socket location screen.
 */
public final class ObdSocketClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ObdSocketClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).openActivity(ObdLocationActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
