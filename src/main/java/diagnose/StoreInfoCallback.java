package diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import toast.ToastUtils;

/**
 * Result of the ecology store query started from the home page: opens the pick-up screen ("1") or
 * the work orders with the store found, or tells the user the store could not be read.
 */
public final class StoreInfoCallback implements ResultCallback2 {
    public final BaseActivity activity;
    public final String isCar;

    public StoreInfoCallback(BaseActivity activity, String isCar) {
        this.activity = activity;
        this.isCar = isCar;
    }

    @Override
    public void onSuccess(Bundle result) {
        LoadingDialog.dismissLoading(activity);
        Class<?> target = "1".equals(isCar) ? PickUpActivity.class : WorkOrderActivity.class;
        AppUtils.startActivityWithBundle(activity, target, result);
    }

    /** 1: no network; 2: the query failed. */
    @Override
    public void onError(int code) {
        LoadingDialog.dismissLoading(activity);
        ToastUtils.show(activity, code == 1 ? com.renvenix.x431.diag.R.string.common_network_unavailable
                : com.renvenix.x431.diag.R.string.common_network_error);
    }
}
