/*
 * Handles the three stages of a VDS check run by the fragment's erpRegisterTask: registration,
 * then authentication, then an optional certificate request. Once the chain succeeds, or a failure
 * is allowed through, it replays the fragment's item click for position columnCount of
 * adapterView. Each callback first dismisses the loading dialog from the previous stage. A
 * successful stage opens a new cancellable loading dialog and then starts the next task, so
 * dialogs and tasks advance together. Failures are routed by result code to a register dialog, a
 * confirm dialog or a toast, and some are also recorded in AppState.vdsState and PreferenceStore
 * flags.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.bean.CarIcon;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;
import state.AppState;
import toast.ToastUtils;
import chery.report.ClickCallback;
import chery.report.ConnectivityUtils;
import chery.report.Logger2;
import chery.report.CancelClickListener;

// Callbacks for VDS registration, authentication and certificate requests
public final class CertificateCallback implements ClickCallback {
    /**
     * Every callback reads through this fragment: its context, its erpRegisterTask, its
     * adapterView, and the columnCount position used to replay the click.
     */
    public final CarIconFragmentForAll fragment;

    public CertificateCallback(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRegistered(boolean isSuccess, int code, String msg) {
        Logger2.getInstance(fragment.mContext).log("VDS_", "onRegistered..isSuccess=" + isSuccess + "---Code=" + code + "---msg=" + msg, true);
        // The dialog is dismissed before branching, so the previous stage's dialog is gone
        // whichever branch runs next.
        LoadingDialog.dismissLoading(fragment.mContext);
        if (isSuccess) {
            // Cancelling this dialog cancels both tasks 102 and 101 on erpRegisterTask.
            LoadingDialog.showLoadingWithListener(fragment.mContext,
                    fragment.mContext.getString(R.string.chery_vds_authenticating), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            fragment.erpRegisterTask.cancelTask(102);
                            fragment.erpRegisterTask.cancelTask(101);
                        }
                    });
            // The serial comes from the carSerialNo preference of the host activity and is an
            // empty string when that preference is unset.
            fragment.erpRegisterTask.startAuthentication(PreferenceStore.of(fragment.getActivity())
                    .getString("carSerialNo", ""));
            // Sends the stored login_username together with the task's current station code, with
            // true as the final argument.
            fragment.erpRegisterTask.updateErpStationCode(fragment.mContext, PreferenceStore.of(fragment.mContext).get
                    ("login_username"), fragment.erpRegisterTask.getStationCode(), true);
            ToastUtils.showPromptToast(fragment.mContext, R.string.register_ok);
        } else {
            // Codes 2 and 6 show the same no-register dialog. Code 10 shows a dialog whose text
            // includes msg.
            if (code == 2) {
                fragment.erpRegisterTask.showRegisterDialog(fragment.mContext, fragment.getString(R.string.common_title_tips),
                        fragment.getString(R.string.chery_vds_no_register_tips));
            } else if (code == 3) {
                // Code 3 counts as success once a prompt toast has been shown. It runs the same
                // authenticating dialog, authentication start and station-code update as the
                // success branch, but without the register_ok toast.
                ToastUtils.showPromptToast(fragment.mContext, R.string.chery_vds_pad_exits);
                LoadingDialog.showLoadingWithListener(fragment.mContext,
                        fragment.mContext.getString(R.string.chery_vds_authenticating), new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                fragment.erpRegisterTask.cancelTask(102);
                                fragment.erpRegisterTask.cancelTask(101);
                            }
                        });
                fragment.erpRegisterTask.startAuthentication(PreferenceStore.of(fragment.getActivity())
                        .getString("carSerialNo", ""));
                fragment.erpRegisterTask.updateErpStationCode(fragment.mContext, PreferenceStore.of(fragment.mContext).get
                        ("login_username"), fragment.erpRegisterTask.getStationCode(), true);
            } else if (code == 6) {
                fragment.erpRegisterTask.showRegisterDialog(fragment.mContext, fragment.getString(R.string.common_title_tips),
                        fragment.getString(R.string.chery_vds_no_register_tips));
            } else if (code == 10) {
                fragment.erpRegisterTask.showRegisterDialog(fragment.mContext, fragment.getString(R.string.common_title_tips),
                        fragment.getString(R.string.chery_vds_register_erp_invalid_tips, msg));
            } else {
                // For any other code, TextUtils.isEmpty treats a null msg and an empty msg alike.
                // In that case vdsState becomes 2, the stored authenticate-result flag becomes
                // false, and a server-error dialog opens. A non-empty msg only shows the
                // no-register dialog and changes no state.
                if (TextUtils.isEmpty(msg)) {
                    AppState.vdsState = 2;
                    PreferenceStore.of(fragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                    fragment.erpRegisterTask.showConfirmDialog(fragment.mContext, fragment.getString(R.string.common_title_tips),
                            fragment.getString(R.string.chery_vds_authenticate_server_error));
                } else {
                    fragment.erpRegisterTask.showRegisterDialog(fragment.mContext, fragment.getString(R.string.common_title_tips),
                            fragment.getString(R.string.chery_vds_no_register_tips));
                }
            }
        }
    }

    @Override
    public final void onAuthenticate(boolean isSuccess, int code, String msg) {
        Logger2.getInstance(fragment.mContext).log("VDS_", "onAuthenticate..isSuccess=" + isSuccess + "---Code=" + code + "---msg=" + msg, true);
        // The authenticating dialog opened in onRegistered is closed here before any result
        // handling.
        LoadingDialog.dismissLoading(fragment.mContext);
        if (isSuccess) {
            ToastUtils.showResToast(fragment.mContext, R.string.chery_vds_authenticate_success);
            // When a certificate is needed, task 108 runs and the item click waits for
            // onRequestCertificate. Otherwise the click is replayed right away.
            if (ConnectivityUtils.needRequestCertificate()) {
                // Cancelling this dialog cancels only task 108.
                LoadingDialog.showLoadingWithListener(fragment.mContext,
                        fragment.mContext.getString(R.string.chery_vds_r156_request_certificate), new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                fragment.erpRegisterTask.cancelTask(108);
                            }
                        });
                fragment.erpRegisterTask.startTask(108);
            } else {
                fragment.handleItemClick(fragment.adapterView, fragment.columnCount,
                        (CarIcon) fragment.adapterView.getItemAtPosition(fragment.columnCount));
            }
        } else {
            switch (code) {
                // Code 6 lets the user through after a failure toast: the click is still replayed,
                // and any exception from it is logged, not thrown.
                case 6:
                    ToastUtils.showResToast(fragment.mContext, R.string.chery_vds_authenticate_fail);
                    try {
                        fragment.handleItemClick(fragment.adapterView, fragment.columnCount,
                                (CarIcon) fragment.adapterView.getItemAtPosition(fragment.columnCount));
                    } catch (Exception e) {
                        Logger2.getInstance(fragment.mContext).log("VDS_", "onAuthenticate..handleItemClick exception=" + e, true);

                    }
                    break;
                // Code 8 shows a confirm dialog whose text includes msg.
                case 8:
                    fragment.erpRegisterTask.showConfirmDialog(fragment.mContext,
                            fragment.mContext.getString(R.string.common_title_tips),
                            fragment.mContext.getString(R.string.chery_vds_authenticate_fail_not, msg));
                    break;
                // Code 9 does nothing beyond the log line and the dismissed dialog.
                case 9:
                    break;
                // Any other failure code shows the generic server-error confirm dialog.
                default:
                    fragment.erpRegisterTask.showConfirmDialog(fragment.mContext,
                            fragment.getString(R.string.common_title_tips),
                            fragment.getString(R.string.chery_vds_authenticate_server_error));
                    break;
            }
        }
    }

    @Override
    public final void onRequestCertificate(boolean isSuccess) {
        // The flag is written before branching, so the stored certificate result reflects this
        // request on both paths.
        PreferenceStore.of(fragment.mContext).putBoolean("CHERY_REQUEST_CERTIFICATE_RESULT", isSuccess);
        LoadingDialog.dismissLoading(fragment.mContext);
        if (isSuccess) {
            ToastUtils.showResToast(fragment.mContext, R.string.chery_vds_r156_request_certificate_success);
            // On success the stored click is replayed, and any exception from the lookup, the cast
            // or handleItemClick is only logged.
            try {
                fragment.handleItemClick(fragment.adapterView, fragment.columnCount,
                        (CarIcon) fragment.adapterView.getItemAtPosition(fragment.columnCount));
            } catch (Exception e) {
                Logger2.getInstance(fragment.mContext).log("VDS_", "onRequestCertificate..handleItemClick exception=" + e, true);

            }
        } else {
            // On failure vdsState becomes 4. The confirm button hands vdsManager to
            // CancelClickListener.
            AppState.vdsState = 4;
            // A non-cancellable prompt is not guaranteed; the false argument is passed to
            // MessageDialog as given.
            BaseDialog dialog = new MessageDialog(fragment.mContext,
                    fragment.getString(R.string.common_title_tips),
                    fragment.getString(R.string.chery_vds_r156_request_certificate_failed_tips), false);
            dialog.setConfirmButton(R.string.btn_confirm, true, new CancelClickListener(fragment.erpRegisterTask));
            dialog.show();
        }
    }

    @Override
    public final void onRetry() {
        try {
            fragment.handleItemClick(fragment.adapterView, fragment.columnCount,
                    (CarIcon) fragment.adapterView.getItemAtPosition(fragment.columnCount));
        } catch (Exception e) {
            Logger2.getInstance(fragment.mContext).log("VDS_", "onRetry..handleItemClick exception=" + e, true);

        }
    }
}
