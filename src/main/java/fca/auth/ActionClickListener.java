/*
 * Click handler for the login dialog's guide action. It opens the guide PDF for the host dialog
 * through FcaLoginDialog.openGuidePdf, then reports the click to Sensors Data auto-tracking.
 */
package fca.auth;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final FcaLoginDialog host;

    public ActionClickListener(FcaLoginDialog host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        FcaLoginDialog.openGuidePdf(host);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
