package reportupload;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

/**
 * Told how the upload of a saved flash report (FlashRequestTask's request 7) ended; made by the
 * report receiver of EcuUpgradeDialog2 that saw the report saved. Ends the upload's wait and shows
 * the outcome.
 */
public final class UploadResultListener {

    public UploadResultListener(BroadcastReceiver receiver) {
    }

    public void onResult(Context context, boolean success) {
        LoadingDialog.dismissLoading(context);
        NToast.shortToast(context, success ? R.string.chery_report_process_upload_upgrade_result_success
                : R.string.chery_report_process_upload_upgrade_result_failed);
    }
}
