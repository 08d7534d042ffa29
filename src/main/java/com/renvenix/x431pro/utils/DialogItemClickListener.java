/*
 * Click handler for a dialog item. It reads the menu id from the clicked view's Integer tag, but
 * passes the view stored at construction, not the clicked one, to the hosting BaseActivity's
 * onTitleRightMenuClick. It then cancels the dialog and tracks the click.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogItemClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    /**
     * Anchor view handed to the activity on every click, whichever item was pressed.
     */
    public final View view;

    public DialogItemClickListener(Activity activity, View view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((BaseActivity)activity).onTitleRightMenuClick((Integer) v.getTag(), view);
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
