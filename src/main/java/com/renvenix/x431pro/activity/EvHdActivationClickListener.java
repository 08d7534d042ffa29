package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The EV / heavy-duty activation entry in the vehicle selection title: opens the shop page where the
 * device's activation is bought. type tells which title entry was clicked (0: the activation view).
 */
public final class EvHdActivationClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int type;

    public EvHdActivationClickListener(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (type == 0 && !AppUtils.isFastClick()) {
            HomePagePresenter.instance.openShoppingCenterRenewal(AppUtils.getSerialNo(activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
