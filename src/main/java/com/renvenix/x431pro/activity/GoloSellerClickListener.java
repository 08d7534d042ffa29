/*
 * Click handler for the Golo seller entry on the home page. It checks login through the
 * presenter's context and, if that passes, opens the business home on the parent MainActivity.
 * Both analytics events are sent whether or not the login check passed.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.device2.LoginHelper;
import app.orderpay.Analytics;
import analytics.AnalyticsReporter;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GoloSellerClickListener
implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public GoloSellerClickListener(HomePageActivityNew homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter presenter = this.activity.presenter;
        if (LoginHelper.requireLogin(presenter.context, 1)) {
            // The presenter's activity must be hosted inside a MainActivity, or this cast throws.
            MainActivity mainActivity = (MainActivity)presenter.activity.getParent();
            mainActivity.openBusinessHome();
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(presenter.context), "GOLO\u5546\u5bb6");
        AnalyticsReporter.trackFuncClick("Golo Seller App", "", 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
