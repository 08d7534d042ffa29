package app.home;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the one-key diagnostic feedback screen.
 */
public final class DiagFeedbackClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public DiagFeedbackClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
