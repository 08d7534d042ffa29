package com.renvenix.x431pro.activity;

import android.view.View;

import app.dialog.MessageDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dismisses the message dialog, then asks the presenter to connect serial with argument 0.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final HomePagePresenter.DialogHandler holder;
    public final MessageDialog dialog;

    public DialogDismissClickListener(HomePagePresenter.DialogHandler holder, MessageDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The dialog is closed before the connection attempt starts.
        this.dialog.dismiss();
        this.holder.presenter.connectSerial(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
