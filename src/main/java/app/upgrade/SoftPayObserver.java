/*
 * Reacts to the result of a software order request for SoftPayActivity. onNext treats each emitted
 * item as an OrderResult. A null result, a nonzero code or a missing order record shows the
 * buy-failure view, and only an order status of 1 shows the success state and schedules message 1
 * on the activity's status handler. After a success, if the local car icon table has no EOBDEVI
 * entry for the activity's serial number, it checks the network and the login and then starts that
 * download. onError hides the loading dialog and shows the failure view through runOnUiThread.
 */
package app.upgrade;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.dialog.LoadingDialog;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.model.software.OrderResult;
import diag.db.DatabaseManager;

/**
 * 软件支付Observer
 */
public final class SoftPayObserver implements io.reactivex.Observer
{

    public final SoftPayActivity mActivity;

    public SoftPayObserver( SoftPayActivity activity)
    {
        this.mActivity = activity;
    }

    @Override
    public void onError(Throwable e)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading(mActivity.context);
                SoftPayActivity.showBuyFailure(mActivity);
            }
        });
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        // The cast expects every emitted item to be an OrderResult or null; any other type throws
        // ClassCastException here, before the loading dialog is dismissed.
        final OrderResult orderResult = (OrderResult) obj;
        LoadingDialog.dismissLoading(mActivity.context);
        if (null == orderResult || orderResult.getCode() != 0 || orderResult.getUserOrderDTO() == null)
        {
            SoftPayActivity.showBuyFailure(mActivity);
        } else
        {
            // The status area is shown for any valid order, and the status value then picks either
            // the success or the failure view.
            mActivity.statusArea.setVisibility(View.VISIBLE);
            if (orderResult.getUserOrderDTO().getStatus() == 1)
            {
                mActivity.orderStatusIcon.setBackgroundResource(R.drawable.buy_success);
                mActivity.orderStatusText.setText(R.string.buy_success);
                mActivity.statusHandler.sendEmptyMessageDelayed(1, 2000);
                // The download starts only when no EOBDEVI record exists for this serial number,
                // so a repeat success with the record present only shows the success state.
                if (DatabaseManager.getInstance(mActivity.context).daoSession.carIconDao
                        .findCarIcon(mActivity.sn, "EOBDEVI") == null)
                {
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mActivity.context);
                    if (!isNetworkAvailable)
                    {
                        Toast.makeText(mActivity.context, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
                        // Returning here leaves the success state and the delayed message in
                        // place; only the download is skipped.
                        return;
                    }
                    boolean isLogin = LoginHelper.requireLogin(mActivity.context, 1);
                    if (!isLogin)
                    {
                        return;
                    }
                    DiagnoseFlowManager.getInstance().downloadSoftware(mActivity.context, mActivity.sn, "EOBDEVI",
                            new KotlinType(mActivity), true);
                }
            } else
            {
                SoftPayActivity.showBuyFailure(mActivity);
            }
        }
    }

    @Override
    public void onComplete()
    {

    }

}
