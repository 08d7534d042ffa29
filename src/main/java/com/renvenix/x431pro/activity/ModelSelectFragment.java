package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Secondary home page tile that opens the personal centre screen through the home presenter.
 */
public final class ModelSelectFragment implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public ModelSelectFragment(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.presenter.handleItemClick(com.zenmeno.core.R.string.personal_center);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
