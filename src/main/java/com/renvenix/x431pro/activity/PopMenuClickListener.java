package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The title bar's "more" button: opens the pop up menu built for the right title buttons.
 */
public final class PopMenuClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public PopMenuClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Dialog dialog = activity.titleRightPopDialog;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
