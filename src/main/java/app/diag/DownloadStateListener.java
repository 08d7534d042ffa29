/*
 * Mirrors download and install progress for one software serial onto the flow manager's loading
 * dialog and relays events to an optional listener. Every callback first compares the serial with
 * diagnoseFlow.currentSerialNo and ignores other serials, so only the package the flow is waiting
 * on changes the dialog. onInstallFinish, and onDownloadFinish with a non-zero result, set
 * isLoadingDone and clear currentSerialNo to an empty string, so later events for that serial stop
 * matching. When isCallbackPending is set, finish events go to diagnoseFlow.loadListener instead
 * of the listener given here.
 */
package app.diag;

import android.content.Intent;

import app.dialog.BaseDialog2;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import ui.transition.ObserverBase;

public final class DownloadStateListener extends ObserverBase {
    public DownloadStateListener(DiagnoseFlowManager diagnoseFlow, ObserverBase listener) {
        this.diagnoseFlow = diagnoseFlow;
        this.listener = listener;
    }

    private final DiagnoseFlowManager diagnoseFlow;

    /**
     * Each forward below checks this for null; the two start events are never forwarded.
     */
    private final ObserverBase listener;

    @Override
    public void onInstallStart(String serial) {
        if (!serial.equals(diagnoseFlow.currentSerialNo)) {
            return;
        }
        diagnoseFlow.loadingDialog.setStateText(R.string.down_state_7);
        diagnoseFlow.loadingDialog.setStateColor(R.color.installing);
        // With the alternate theme the progress drawable is left as it was; state text and colour
        // are still set.
        if (!GDApplication.useAlternateTheme) {
            diagnoseFlow.loadingDialog
                    .setProgressDrawable(R.drawable.progressbar_mini_installing);
        }
    }

    @Override
    public void onDownloadStart(String serial) {
        if (serial.equals(diagnoseFlow.currentSerialNo)) {
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_1);
            if (!GDApplication.useAlternateTheme) {
                diagnoseFlow.loadingDialog
                        .setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            diagnoseFlow.loadingDialog.setStateColor(R.color.downloading);
        }
    }

    @Override
    public void onInstallProgress(String serial, int progress) {
        if (serial.equals(diagnoseFlow.currentSerialNo)) {
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_7);
            diagnoseFlow.loadingDialog.setStateColor(R.color.installing);
            if (!GDApplication.useAlternateTheme) {
                diagnoseFlow.loadingDialog
                        .setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
            // Progress is applied to the dialog before it is forwarded, so the listener sees the
            // dialog already updated.
            diagnoseFlow.loadingDialog.setProgress(progress);
            if (listener != null) {
                listener.onInstallProgress(serial, progress);
            }
        }
    }

    @Override
    public void onInstallFinish(String serial, int result) {
        if (!serial.equals(diagnoseFlow.currentSerialNo)) {
            return;
        }

        // Clearing the serial here means any late progress event for this package is dropped by
        // the equality check above.
        diagnoseFlow.isLoadingDone = true;
        diagnoseFlow.currentSerialNo = "";
        diagnoseFlow.loadingDialog.finishProgress();
        BaseDialog2 icon;
        // This default drawable is kept on success unless the alternate theme is on; failure
        // always replaces it with the fail drawable. For example, result 0 without the alternate
        // theme ends on progressbar_mini.
        int id = R.drawable.progressbar_mini;
        if (result == 0) {
            // 安装成功，发送广播
            if (diagnoseFlow.contextActivity != null) {
                // The broadcast goes out only on result 0 and only when contextActivity is set;
                // the dialog is updated either way.
                Intent intent = new Intent("softs_added");
                diagnoseFlow.contextActivity.sendBroadcast(intent);
            }
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_4);
            diagnoseFlow.loadingDialog.setStateColor(R.color.install_success);
            if (GDApplication.useAlternateTheme) {
                id = R.drawable.progressbar_mini_matco;
            }
            icon = diagnoseFlow.loadingDialog;
        } else {
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_5);
            diagnoseFlow.loadingDialog.setStateColor(R.color.download_fail);
            id = R.drawable.progressbar_mini_fail;
            icon = diagnoseFlow.loadingDialog;
        }
        icon.setProgressDrawable(id);
        diagnoseFlow.loadingDialog.enableClose();
        // Only one of the two listeners hears the finish. With isCallbackPending true, the
        // constructor's listener is skipped even when it is non-null.
        if (!diagnoseFlow.isCallbackPending) {
            if (listener != null) {
                listener.onInstallFinish(serial, result);
            }
        } else if (diagnoseFlow.loadListener != null) {
            diagnoseFlow.loadListener.onInstallFinish(serial, result);
        }
    }

    @Override
    public void onDownloadFinish(String serial, int result) {
        if (!serial.equals(diagnoseFlow.currentSerialNo)) { // the other serial
            return;
        }
        // A successful download keeps currentSerialNo, so install events for the same serial that
        // follow still match. In that case only the text changes, and the result goes to listener
        // regardless of isCallbackPending.
        if (result == 0) {
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_2);
            if (listener != null) {
                listener.onDownloadFinish(serial, result);
            }
        } else {
            diagnoseFlow.loadingDialog.setStateText(R.string.down_state_3);
            diagnoseFlow.loadingDialog.setStateColor(R.color.download_fail);
            diagnoseFlow.loadingDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
            // A failed download closes out the load like a finished install: progress ends, close
            // is enabled and the serial is cleared.
            diagnoseFlow.loadingDialog.finishProgress();
            diagnoseFlow.loadingDialog.enableClose();
            diagnoseFlow.isLoadingDone = true;
            diagnoseFlow.currentSerialNo = "";
            if (!diagnoseFlow.isCallbackPending) {
                if (listener != null) {
                    listener.onDownloadFinish(serial, result);
                }
            } else if (diagnoseFlow.loadListener != null) {
                diagnoseFlow.loadListener.onDownloadFinish(serial, result);
            }

        }
    }

    @Override
    public void onDownloadProgress(String serial, int progress) {
        if (!serial.equals(diagnoseFlow.currentSerialNo)) { // the other serial
            return;
        }
        diagnoseFlow.loadingDialog.setStateText(R.string.down_state_1);
        if (!GDApplication.useAlternateTheme) {
            diagnoseFlow.loadingDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
        }
        diagnoseFlow.loadingDialog.setStateColor(R.color.downloading);
        diagnoseFlow.loadingDialog.setProgress(progress);
        if (listener != null) {
            listener.onDownloadProgress(serial, progress);
        }
    }
}
