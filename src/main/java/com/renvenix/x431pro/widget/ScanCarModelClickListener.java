package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Home tile click: routed through the presenter's tile switch.
 */
public final class ScanCarModelClickListener implements View.OnClickListener {
    public ScanCarModelClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        HomePagePresenter.instance.handleItemClick(R.string.test_car_model);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
