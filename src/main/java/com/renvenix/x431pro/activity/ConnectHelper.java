package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.CanAnalyzerHelpActivity;

public final class ConnectHelper implements View.OnClickListener {
    public final BaseActivity activity;

    public ConnectHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        // A set markerCallback takes priority and must be a CanAnalyzerHelpActivity, or the cast
        // throws; only without it does the click toggle titleRightPopDialog.
        if (baseActivity.markerCallback != null) {
            ((CanAnalyzerHelpActivity) baseActivity.markerCallback).showHelpDialog();
        } else if (baseActivity.titleRightPopDialog.isShowing()) {
            this.activity.titleRightPopDialog.cancel();
        } else {
            this.activity.titleRightPopDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
