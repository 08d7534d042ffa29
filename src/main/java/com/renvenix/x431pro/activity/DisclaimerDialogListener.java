package com.renvenix.x431pro.activity;

import app.diag.DiagnoseFlowManager;
import app.dialog.ConfirmDialog;
import prefs.PreferenceStore;

/**
 * Dialog listener that stores the disclaimer flag and opens the GUARD_THEFT diagnosis after the user accepts.
 */
public final class DisclaimerDialogListener extends ConfirmDialog {

    public final HomePagePresenter owner;

    public DisclaimerDialogListener(HomePagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccepted() {
        // 显示免责声明位
        PreferenceStore.getInstance(owner.context).putBoolean("show_desclaimer", true);
        // The flag is written before the GUARD_THEFT module opens, so it is stored even if opening
        // fails.
        DiagnoseFlowManager.getInstance().openDiagModuleSimple(owner.activity, "GUARD_THEFT", 0);
    }

    /**
     * Dismissing stores no flag and opens no diagnosis.
     */
    @Override
    public final void onDismissed() {

    }
}
