/*
 * Click handler for a dialog's buttons. It forwards the clicked view's Integer tag and the view
 * itself to the hosting BaseActivity's onTitleRightMenuClick, then cancels the dialog, then
 * records the click with the Sensors analytics helper.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogButtonClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((BaseActivity)activity).onTitleRightMenuClick((Integer) v.getTag(), v);
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
