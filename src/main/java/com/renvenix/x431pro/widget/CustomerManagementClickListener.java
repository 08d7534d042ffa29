/*
 * Opens customer management through the shared HomePagePresenter when its tile is tapped, passing
 * the localized title. It then tells HomePageItems which item was used and reports the click to
 * analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CustomerManagementClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // HomePagePresenter.instance must be set before any click, or this throws
        // NullPointerException; the title comes from this activity's resources.
        HomePagePresenter.instance.openCustomerManagement(this.activity.getString(R.string.customer_management));
        HomePageItems.notifyHomePageItem(this.activity, R.string.customer_management);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CustomerManagementClickListener(Activity activity) {
        this.activity = activity;
    }
}
