/*
 * Dialog callback that ignores both confirm and cancel, leaving dialogs without follow-up.
 */
package app.ui2;

import com.renvenix.x431pro.utils.DialogManager;

public final class EmptySelectionListener implements DialogManager.DialogCallback {
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
