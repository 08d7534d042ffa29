package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.Map;

import app.cert.AreaRecord;
import app.device2.AreaUpdater;
import app.model.software.PackageInfo2;
import app.order.AreaResponse;
import app.velrevo.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The area package's order dialog: its buy button places the order of the package for the area
 * (RenteBexOrderSubscriber), then asks whether that order is paid (AreaStatusTask); once it is,
 * AreaStatusRunnable marks the area bought for the serial areaId and downloads its packages.
 */
public final class AreaDialogHolder extends Dialog implements View.OnClickListener {
    /** The update's message: its packages that failed (id to address). */
    private static final int MSG_AREA_UPDATED = 17;

    public final Activity activity;
    public final String areaId;
    /** The area the package is bought for (0 china, 1 asia, 2 america, 3 euro). */
    public final int area;
    public final PackageInfo2 item;
    /** The purchase record the selection page shows, or null. */
    public final AreaRecord areaRecord;
    public final ApiClient orderHelper;
    /** The placed order, whose area the update downloads. */
    public AreaResponse packageInfo;
    public ProgressDialog3 loadingDialog;
    public final Handler callback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what != MSG_AREA_UPDATED || loadingDialog == null) {
                return;
            }
            final Map failed = (Map) msg.obj;
            if (failed == null || failed.isEmpty()) {
                loadingDialog.dismiss();
                return;
            }
            loadingDialog.setProgressAreaVisibility(View.GONE);
            loadingDialog.setRetryAreaVisibility(View.VISIBLE);
            loadingDialog.retryButton.setOnClickListener(v -> {
                loadingDialog.setRetryAreaVisibility(View.GONE);
                loadingDialog.setProgressAreaVisibility(View.VISIBLE);
                AreaUpdater.startUpdate(true, packageInfo.getPackageArea(), areaId, activity, loadingDialog, callback,
                        MSG_AREA_UPDATED, failed);
            });
        }
    };
    public final TextView orderView;

    public AreaDialogHolder(Activity activity, String areaId, int area, PackageInfo2 item, AreaRecord areaRecord) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.areaId = areaId;
        this.area = area;
        this.item = item;
        this.areaRecord = areaRecord;
        this.orderHelper = new ApiClient(activity);
        setContentView(R.layout.dialog_area_order);
        ((TextView) findViewById(R.id.tv_name)).setText(item.getRenteBexId());
        orderView = (TextView) findViewById(R.id.tv_order);
        Button pay = (Button) findViewById(R.id.btn_pay);
        pay.setOnClickListener(this);
    }

    /** The first click places the order; every click then asks whether it is paid. */
    @Override
    public void onClick(View v) {
        LoadingDialog.showLoading(activity);
        if (packageInfo != null) {
            new Thread(new AreaStatusTask(this, packageInfo)).start();
            return;
        }
        Observable.create(new RenteBexOrderSubscriber(this, item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || response.getCode() != 0) {
                        LoadingDialog.dismissLoading(activity);
                        orderView.setText(R.string.get_data_fail);
                        return;
                    }
                    packageInfo = response;
                    orderView.setText(response.getOrdersn());
                    new Thread(new AreaStatusTask(this, response)).start();
                }, error -> {
                    LoadingDialog.dismissLoading(activity);
                    orderView.setText(R.string.get_data_fail);
                });
    }
}
