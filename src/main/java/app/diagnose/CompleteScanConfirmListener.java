package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Confirms "please complete scanning": the unfinished system scan is continued. */
public final class CompleteScanConfirmListener implements View.OnClickListener {
    public final AdasDiagnoseFragment owner;

    public CompleteScanConfirmListener(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner.canStopScan = true;
        owner.commandSender.sendCommand("82", new byte[]{});
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
