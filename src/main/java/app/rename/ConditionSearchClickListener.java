package app.rename;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Search button: reloads the records from page 1; the entered condition then filters them. */
public final class ConditionSearchClickListener implements View.OnClickListener {
    public final EcuDataUploadFragment fragment;

    public ConditionSearchClickListener(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.resetAndReload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
