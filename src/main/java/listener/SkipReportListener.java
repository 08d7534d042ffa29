package listener;

import android.view.View;

import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Skip" on the CATL report wait dialog: stops waiting and lets the report finish in the
 * background (state 3), so its result is only logged.
 */
public final class SkipReportListener implements View.OnClickListener {
    public final CatlBmsReportUtils owner;

    public SkipReportListener(CatlBmsReportUtils owner, int which) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.reportState = 3;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
