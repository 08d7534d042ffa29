package com.renvenix.x431pro.utils;

import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * An entry of the title bar's pop up menu: closes the menu and hands the entry (its position tag)
 * to the screen's title right click handler.
 */
public final class PopMenuItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final Dialog dialog;

    public PopMenuItemClickListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        activity.onTitleRightMenuClick((Integer) v.getTag(), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
