/*
 * On a tap, sends a "show_software_status" broadcast through the fragment's context and reports
 * the click to analytics.
 */
package app.upgrade;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SoftwareStatusClickListener implements View.OnClickListener {
    public final UpgradeFragment activity;

    public SoftwareStatusClickListener(UpgradeFragment activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When isFastClick(1000L) returns true the tap is dropped before any broadcast, but it is
        // still reported to analytics.
        if (AppUtils.isFastClick(1000L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent intent = new Intent("show_software_status");
        this.activity.mContext.sendBroadcast(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
