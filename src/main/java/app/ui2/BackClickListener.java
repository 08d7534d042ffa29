package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Back button on the Matco disclaimer and statement pages. The click is tracked only after the
 * fragment manager call.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.fragment.getFragmentManager().popBackStack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
