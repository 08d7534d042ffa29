/*
 * On confirm, asks HealthCheckManager to upload the AC check, and its callback switches the owning
 * ReportActivity2 to page 0; cancel does nothing.
 */
package app.diagnose;

import app.diag.HealthCheckManager;
import com.renvenix.x431pro.utils.DialogManager;

public final class PermissionCallback implements
        DialogManager.DialogCallback {
    public final ReportActivity2 owner;

    @Override
    public final void onConfirm() {
        HealthCheckManager.instance.uploadAcCheck(owner.mContext,
                new HealthCheckManager.ResumeCallback() {
                    @Override
                    public final void onCheckPassed(boolean result) {
                        // The page switch runs each time the callback fires, whatever the passed
                        // flag is.
                        owner.pageSwitcher.showPage(OUTLINED);
                    }
                });
    }

    private static final int OUTLINED = 0;

    @Override
    public final void onCancel() {

    }

    public PermissionCallback(ReportActivity2 owner) {
        this.owner = owner;
    }
}
