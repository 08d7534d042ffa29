/*
 * Gates and starts the flow from a diagnosis screen into the token-based web page handled by
 * CaldevikCheckTask. launch reads the VIN, car series and coordinates from the current diagnosis
 * report and checks the network, the VIN and the login. It then shows a loading dialog and fires
 * the task with a JdRequestCallback holding the screen's values.
 */
package app.caldevik;

import android.text.TextUtils;
import android.util.Log;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.diag.DiagnoseFlowManager;

import toast.ToastUtils;

import report.ReportTextBinder;

public final class CaldevikLauncher {

    /**
     * Returns true only when the feature flag is on, ReportTextBinder is available and AppUtils
     * supports the app context; any exception yields false.
     */
    public static boolean isJingdongSupported() {
        boolean param = false;
        try {
            param = GDApplication.jingdongEnabled
                    && ReportTextBinder.isAvailable()
                    && AppUtils.isSupported(GDApplication.appContext);
        } catch (Exception e) {
        }
        return param;
    }


    public static void launch(BaseActivity activity,
                         String faultCode, String memo) {
        // With no current report each of these four values is an empty string, so an empty VIN
        // later stops the flow with a toast.
        String vin = DiagnoseFlowManager.getInstance().getCurrentReport() == null
                ? "" : DiagnoseFlowManager.getInstance().getCurrentReport().getVin();

        String carModelBrand = DiagnoseFlowManager.getInstance().getCurrentReport() == null
                ? "" : DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series();
        String longitude = DiagnoseFlowManager.getInstance().getCurrentReport() == null
                ? "" : DiagnoseFlowManager.getInstance().getCurrentReport().getLon();
        String latitude = DiagnoseFlowManager.getInstance().getCurrentReport() == null
                ? "" : DiagnoseFlowManager.getInstance().getCurrentReport().getLat();

        if (activity != null) {
            Log.e("jd_debug", "start--vin=" + vin + ", fault_code=" + faultCode + ", memo="
                    + memo + ", longitude=" + longitude + ", latitude=" + latitude);

            // The checks run in order: network, then a non-empty VIN, then login. The first one
            // that fails ends the call, and requireLogin returning false starts nothing.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, R.string.common_network_unavailable);
            } else if (TextUtils.isEmpty(vin)) {
                ToastUtils.showText(activity, activity.getString(R.string.not_empty, activity.getString(R.string.vin_code)));
            } else if (LoginHelper.requireLogin(activity, 1)) {
                LoadingDialog.showLoadingInternal(activity, activity.getString(R.string.common_loading_tips), false);
                CaldevikCheckTask checkTask = new CaldevikCheckTask(activity);
                // The coordinates must be on the task before request, because onSuccess reads them
                // for the token call.
                checkTask.longitude = longitude;
                checkTask.latitude = latitude;
                checkTask.request(CaldevikCheckTask.REQUEST_JD_USER_INFO);

                // The callback is read only by the result handlers, each of which checks it for
                // null; without it the task never dismisses the loading dialog.
                checkTask.callback = new JdRequestCallback(
                        activity, faultCode, memo, vin, carModelBrand,
                        longitude, latitude);
            }
        }
    }
}
