/*
 * Confirmation dialog for a newer TPMS version. Confirming starts the TPMS download with a
 * TpmsDownloadCallback tied to the owning fragment. Declining only runs the base class behaviour.
 */
package app.tpms2;

import android.content.Context;
import android.view.View;

import app.diag.DiagnoseFlowManager;
import app.dialog.MessageDialog;

public final class TpmsUpdateDialog extends MessageDialog {
    public final TpmsUpdateFragment owner;

    public TpmsUpdateDialog(TpmsUpdateFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onNegativeClick(View v) {
        super.onNegativeClick(v);
    }

    @Override
    public final void onPositiveClick(View v) {
        super.onPositiveClick(v);
        DiagnoseFlowManager.getInstance().downloadSoftware(context, "TPMS",
                new TpmsDownloadCallback(owner),true);
    }
}
