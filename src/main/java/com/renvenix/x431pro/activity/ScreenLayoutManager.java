package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Secondary home page tile that opens the online service screen through the home presenter.
 */
public final class ScreenLayoutManager implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public ScreenLayoutManager(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.presenter.handleItemClick(R.string.mine_customer_service_title);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
