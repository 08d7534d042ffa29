/*
 * On a tap of the renewal button, records an analytics event for the dialog's serial number, then
 * opens the renewal page for that serial number through the dialog's context.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;

public final class RenewalClickListener implements View.OnClickListener {
    public final ShopRemindDialog dialog;

    public RenewalClickListener(ShopRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // serialNo comes from the dialog's url and is empty when the url holds no "sn=" digits.
        Analytics.AnalyticsHolder.instance.track(this.dialog.serialNo, "优惠续费");
        AppUtils.openRenewalPage(this.dialog.context, this.dialog.serialNo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
