package app.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Back button on the Matco disclaimer page. The click is tracked only after the fragment manager
 * call.
 */
public final class BackClickListener implements View.OnClickListener {
    public final DisclaimerMatcoFragment fragment;

    public BackClickListener(DisclaimerMatcoFragment disclaimerMatcoFragment) {
        this.fragment = disclaimerMatcoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.fragment.getFragmentManager().popBackStack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
