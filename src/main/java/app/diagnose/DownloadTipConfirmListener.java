package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Stands in for the confirm button of the soft download tip: closes the tip dialog. */
public final class DownloadTipConfirmListener implements View.OnClickListener {
    public final ReportHistoryFragment fragment;

    public DownloadTipConfirmListener(ReportHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
