/*
 * Each constructor fills exactly one of presenter or actions and leaves the other null. onClick
 * then checks presenter for null to decide which owner receives the connect call.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.dialog.MessageDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dismisses the message dialog, then asks the presenter (home page or upgrade actions) to connect
 * the serial with argument 0.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Non-null only when the presenter constructor was used; when it is null, onClick falls
     * through to actions.
     */
    public final HomePagePresenter presenter;
    public final UpgradeActions actions;
    public final MessageDialog dialog;

    public DialogDismissClickListener(HomePagePresenter presenter, MessageDialog dialog) {
        this.presenter = presenter;
        this.actions = null;
        this.dialog = dialog;
    }

    public DialogDismissClickListener(UpgradeActions actions, MessageDialog dialog) {
        this.presenter = null;
        this.actions = actions;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The dialog is dismissed before the serial connection starts, so it is already closed
        // even if the connect call throws.
        this.dialog.dismiss();
        if (presenter != null) {
            presenter.connectSerial(0);
        } else {
            actions.connectSerial(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
