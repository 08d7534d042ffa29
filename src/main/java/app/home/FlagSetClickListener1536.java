package app.home;

import android.view.View;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the training videos through the fragment.
 */
public final class FlagSetClickListener1536 implements View.OnClickListener {
    public final OtherFragment fragment;

    public FlagSetClickListener1536(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.openTrainingVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
