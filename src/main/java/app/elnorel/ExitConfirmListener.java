/*
 * Dialog callback that, on confirm, ends the diagnose flow with code 3 and an empty message;
 * cancel does nothing.
 */
package app.elnorel;

import com.renvenix.x431pro.utils.DialogManager;

import app.diag.DiagnoseFlowManager;

public final class ExitConfirmListener implements DialogManager.DialogCallback {
            @Override
            public void onConfirm() {
                DiagnoseFlowManager.getInstance().finishWithResult(3, "");
            }

            @Override
            public void onCancel() {

            }
        }
