/*
 * Handles registration and authentication results for the CarIconFragment2 host. A successful
 * registration, or error type 3, shows a loading dialog and starts authentication with the stored
 * carSerialNo; that result then comes to onAuthenticate. Most failures show a toast and fall back
 * to opening the selected diagnose item. The item is read from the host's currentAdapterView and
 * selectedPosition2, which must be set before these callbacks fire.
 */
package app.diagnose.ui2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.bean.CarIcon;
import app.dialog.LoadingDialog;
import prefs.PreferenceStore;
import toast.ToastUtils;
import chery.report.ClickCallback;
import chery.report.Logger2;

public final class VdsAuthCallback implements ClickCallback {
    public final CarIconFragment2 host;

    public VdsAuthCallback(CarIconFragment2 host) {
        this.host = host;
    }

    @Override
    public void onRegistered(boolean isSuccess, int errorType, String errorMessage) {
        Logger2.getInstance(host.mContext).log("QRT_", "onRegistered..isSuccess=" + isSuccess + "---Code=" + errorType + "---msg=" + errorMessage, true);
        // The registration loading dialog closes before any new one is shown.
        LoadingDialog.dismissLoading(host.mContext);
        if (isSuccess) {
            LoadingDialog.showLoadingRes(host.mContext, R.string.chery_vds_authenticating);
            host.accountUtil.startAuthentication(PreferenceStore.getInstance(host.getActivity()).getString("carSerialNo", ""));
            // The station code update gets true here and false for error type 2.
            host.accountUtil.updateErpStationCode(host.mContext, PreferenceStore.getInstance(host.mContext).getString("login_username"), host.accountUtil.getStationCode(), true);

            ToastUtils.showShort(host.mContext, R.string.register_ok);
        } else {
            switch (errorType) {
                // Type 3 continues like success, without the register_ok toast, and returns so the
                // item is not opened yet.
                case 3:
                    ToastUtils.showShort(host.mContext, R.string.chery_vds_pad_exits);

                    LoadingDialog.showLoadingRes(host.mContext, R.string.chery_vds_authenticating);
                    host.accountUtil.startAuthentication(PreferenceStore.getInstance(host.getActivity()).getString("carSerialNo", ""));
                    host.accountUtil.updateErpStationCode(host.mContext, PreferenceStore.getInstance(host.mContext).getString("login_username"), host.accountUtil.getStationCode(), true);

                    return;
                case 2:
                    host.accountUtil.updateErpStationCode(host.mContext, PreferenceStore.getInstance(host.mContext).getString("login_username"), host.accountUtil.getStationCode(), false);
                    // In ERP mode a register dialog is shown and the item is not opened. Otherwise
                    // the toast is shown and the item opens below.
                    if (AppUtils.isErpMode()) {
                        host.accountUtil.showRegisterDialog(host.mContext, host.getString(R.string.common_title_tips), host.getString(R.string.erp_register_error_tips));
                        return;
                    } else {
                        ToastUtils.showShort(host.mContext, R.string.chery_vds_register_fail);
                        break;
                    }
                case 6:
                    ToastUtils.showShort(host.mContext, R.string.chery_vds_register_fail);
                    break;
                default:
                    ToastUtils.showLong(host.mContext, R.string.chery_vds_authenticate_server_error);
                    break;
            }
            // Reached for type 2 outside ERP mode, type 6 and any other type, so the item opens
            // after a failed registration.
            host.openDiagnoseItem(host.currentAdapterView, host.selectedPosition2, (CarIcon) host.currentAdapterView.getItemAtPosition(host.selectedPosition2));
        }
    }

    @Override
    public void onAuthenticate(boolean isSuccess, int errorType, String errorMessage) {
        Logger2.getInstance(host.mContext).log("QRT_", "onAuthenticate..isSuccess=" + isSuccess + "---Code=" + errorType + "---msg=" + errorMessage, true);
        // Closes the authenticating dialog started after registration.
        LoadingDialog.dismissLoading(host.mContext);
        if (isSuccess) {
            ToastUtils.showLong(host.mContext, R.string.chery_vds_authenticate_success);
            host.openDiagnoseItem(host.currentAdapterView, host.selectedPosition2, (CarIcon) host.currentAdapterView.getItemAtPosition(host.selectedPosition2));
        } else {
            // Types 6 and any unlisted type open the item after a toast; types 8 and 9 do nothing
            // further.
            switch (errorType) {
                case 6:
                    ToastUtils.showLong(host.mContext, R.string.chery_vds_authenticate_fail);
                    host.openDiagnoseItem(host.currentAdapterView, host.selectedPosition2, (CarIcon) host.currentAdapterView.getItemAtPosition(host.selectedPosition2));
                    break;
                case 8:
                    // no handle
                    break;
                case 9:
                    // no handle
                    break;
                default:
                    ToastUtils.showLong(host.mContext, R.string.chery_vds_authenticate_server_error);
                    host.openDiagnoseItem(host.currentAdapterView, host.selectedPosition2, (CarIcon) host.currentAdapterView.getItemAtPosition(host.selectedPosition2));
                    break;
            }
        }
    }

    @Override
    public void onRequestCertificate(boolean isRegister) {

    }

    @Override
    public void onRetry() {
        // Retry skips registration and authentication and opens the selected item directly.
        host.openDiagnoseItem(host.currentAdapterView, host.selectedPosition2, (CarIcon) host.currentAdapterView.getItemAtPosition(host.selectedPosition2));
    }
}
