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
public final class CustomerServiceClickListener implements View.OnClickListener {
    public CustomerServiceClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        HomePagePresenter.instance.handleItemClick(R.string.mine_customer_service_title);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
