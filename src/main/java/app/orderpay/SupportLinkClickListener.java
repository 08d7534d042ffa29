/*
 * Handles a tap on the banner's support link. When LoginHelper.requireLogin returns true, it opens
 * the help-desk chat through UnpaidOrderChecker.openSupportChat. The click is reported to Sensors
 * Data either way.
 */
package app.orderpay;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.LoginHelper;

public final class SupportLinkClickListener implements View.OnClickListener {
    public final Context context;
    public final UnpaidOrderChecker owner;

    public SupportLinkClickListener(UnpaidOrderChecker unpaidOrderChecker, Context context) {
        this.owner = unpaidOrderChecker;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A false result skips the chat, but tracking still runs before returning.
        if (!LoginHelper.requireLogin(this.context, 1)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        UnpaidOrderChecker.openSupportChat(this.owner, this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
