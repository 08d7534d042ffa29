/*
 * Click handler that starts the testable-models screen via TestableModelsActivity.launchChecked.
 * It then sends a named event, keyed by the app's tracking id, to the Analytics singleton, and
 * finally records the view click.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import app.orderpay.Analytics;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public TestableModelsListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        TestableModelsActivity.launchChecked(activity);
        // This event call is separate from the auto-track call below, so one tap triggers two
        // analytics calls.
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getTrackingId(activity), "可测车型");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
