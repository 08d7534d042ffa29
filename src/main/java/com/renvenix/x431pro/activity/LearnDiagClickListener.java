/*
 * Click handler that starts the LEARN_DIAG action through the DiagnoseFlowManager singleton and
 * then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.diag.DiagnoseFlowManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LearnDiagClickListener implements View.OnClickListener {

    public final SecondaryHomePageActivity activity;

    public LearnDiagClickListener(SecondaryHomePageActivity secondaryHomePageActivity) {
        this.activity = secondaryHomePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        HomePagePresenter presenter = this.activity.presenter;
        // The launch uses the activity held by the presenter rather than this listener's own
        // activity field.
        DiagnoseFlowManager.getInstance().launchDiagAction(presenter.activity, "LEARN_DIAG", 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
