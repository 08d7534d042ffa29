package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/** The confirm button of BaseAiDiagnoseFragment's error dialog: closes it and leaves the page. */
public final class ErrorConfirmListener implements View.OnClickListener {
    public final BaseAiDiagnoseFragment fragment;

    public ErrorConfirmListener(BaseAiDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
            fragment.dialog = null;
        }
        fragment.onDiagnoseReady(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
