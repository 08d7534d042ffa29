/*
 * Carries the values that CaldevikLauncher.launch captured from a diagnosis screen into
 * CaldevikCheckTask, which reads them to build the follow-up intent, and closes the loading dialog
 * on failure.
 */
package app.caldevik;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

import toast.ToastUtils;

public final class JdRequestCallback implements CaldevikCheckTask.RequestCallback {
    public final BaseActivity activity;
    public final String faultCode;
    public final String memo;
    public final String vin;
    public final String carSeries;
    public final String longitude;
    public final String latitude;

    public JdRequestCallback(BaseActivity activity, String faultCode,
                             String memo, String vin, String carSeries,
                             String longitude, String latitude) {
        this.activity = activity;
        this.faultCode = faultCode;
        this.memo = memo;
        this.vin = vin;
        this.carSeries = carSeries;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The dialog is always dismissed. The task passes -200 for its own failures, which stay
     * silent, while a server code such as 500 from an unsuccessful response also shows an error
     * toast.
     */
    public void handleFailure(int code) {
        LoadingDialog.dismissLoading(activity);
        if (code != -200) {
            // 弹出error提示
            ToastUtils.showText(activity, GDApplication.appContext.getString(R.string.get_data_fail_2));
        }
    }

}
