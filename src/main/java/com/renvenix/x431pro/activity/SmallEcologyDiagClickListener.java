/*
 * On click, launches SmallEcologyDiagActivity through the presenter's activity with no extras. It
 * then records the click in three trackers in turn: the Analytics holder singleton,
 * AnalyticsReporter's function-click report and Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import analytics.AnalyticsReporter;
import app.orderpay.Analytics;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SmallEcologyDiagClickListener implements View.OnClickListener {

    public final HomePageActivityNew activity;

    public SmallEcologyDiagClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        HomePagePresenter presenter = this.activity.presenter;
        // The launch goes through the presenter's activity, not through this listener's own
        // activity field.
        presenter.activity.launchActivity(SmallEcologyDiagActivity.class, null);
        // The track id comes from the presenter's context and is sent with a fixed label.
        Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getTrackId(presenter.context), "诊断");
        // The function name is reported with an empty second argument and a count of 1.
        AnalyticsReporter.trackFuncClick("Small Ecology Diag", "", 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
