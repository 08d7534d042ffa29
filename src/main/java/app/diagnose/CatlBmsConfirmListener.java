package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The confirm button of the battery (mode 93) tip AutoDiagnoseFragment2 shows when the VIN finds no
 * package: the battery software is then chosen by hand.
 */
public final class CatlBmsConfirmListener implements View.OnClickListener {
    public final AutoDiagnoseFragment2 fragment;

    public CatlBmsConfirmListener(AutoDiagnoseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isAdded()) {
            fragment.startSelectSoftware();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
