/*
 * Handles a tap on the unpaid-order banner's close icon. It stores the close time for the current
 * serial number and hides the banner. UnpaidOrderChecker reads that time and keeps the banner
 * hidden for 24 hours.
 */
package app.orderpay;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class CloseIconClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;
    public final Context context;

    public CloseIconClickListener(Context context, HomePageActivityNew activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!StringUtils.isEmpty(PreferenceStore.getInstance(this.context).get("serialNo"))) {
            PreferenceStore preferences = PreferenceStore.getInstance(this.context);
            // The key joins the prefix with the serial number, matching the key UnpaidOrderChecker
            // reads, so each serial keeps its own close time.
            preferences.putLong("no_pay_order_close_time" + PreferenceStore.getInstance(this.context).get("serialNo"), System.currentTimeMillis());
        }
        // The banner is hidden even when no serial number is stored and no close time was saved.
        this.activity.findViewById(R.id.not_paid_area).setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
