/*
 * One listener class serves three dialogs, chosen by type. Type 0 replies 82 with bytes 0, 0, 1, 2
 * through a MessageDialog, and type 1 sends 82 with an empty payload through a DownloadEcuDialog's
 * commandSender when it is set. Any other value drives an EcuUpgradeDialog by its adapter status.
 * target is cast without checks, so it must match type or the click throws ClassCastException.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ecu.update.DismissAction;
import app.ecu.update.DownloadEcuDialog;
import app.ecu.update.EcuUpgradeDialog;

public final class MultiActionClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                MessageDialog dialog = (MessageDialog) target;
                dialog.sendReply("82", new byte[]{0, 0, 1, 2});
                break;
            case 1:
                DownloadEcuDialog downloadEcuDialog = (DownloadEcuDialog) target;
                String tag = DownloadEcuDialog.TAG;
                if (downloadEcuDialog.commandSender != null) {
                    downloadEcuDialog.commandSender.sendCommand("82", new byte[]{});
                }
                break;
            default:
                EcuUpgradeDialog ecuDialog = (EcuUpgradeDialog) target;
                final int stepState = ecuDialog.adapter.status;
                // Status 0 or 9 closes the dialog; status is read again after dismiss, and if
                // unchanged the 82 command goes out only for 0 and only when resultCallback is
                // set.
                if (stepState == 0 || stepState == 9) {
                    ecuDialog.dismiss();
                    if (ecuDialog.adapter.status != 9 && ecuDialog.resultCallback != null) {
                        ecuDialog.resultCallback.sendCommand("82", new byte[]{});
                    }
                } else {
                    // Status 1 or 2 asks for confirmation through DismissAction; any other status
                    // just shows a cannot-operate toast.
                    if (stepState == 1 || stepState == 2) {
                        DismissAction action = new DismissAction(ecuDialog);
                        action.showConfirm(ecuDialog.context, R.string.common_title_tips, R.string.onlineprogramming_ecu_flash_skip_tips, false);
                    } else {
                        NToast.shortToast(ecuDialog.context, R.string.onlineprogramming_ecu_can_not_opration);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
