package app.home;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.manual.ManualHelper;

/** Opens the auto-parts help document from the local manual files named with the auto_parts_help_ prefix. */
public final class AutoPartsHelpClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public AutoPartsHelpClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A detached fragment has no activity; the failure is printed and the click still tracked.
        try {
            ManualHelper.openWithPreferredViewer(fragment.getActivity(), "auto_parts_help_", fragment.getString(R.string.help_auto_parts_help));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
