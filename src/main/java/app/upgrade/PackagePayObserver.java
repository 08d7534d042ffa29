/*
 * Observer for an order-status result on the package purchase screen. onNext dismisses the loader
 * and, only for code 0 with an order record of status 1, does four things: it shows the success
 * state, records the bought region in a file, shows a progress dialog and starts the region
 * update. Any other outcome shows the purchase failure. onError does the same dismissal and
 * failure display on the UI thread. onNext updates views directly, so it has to be delivered on
 * the main thread.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;
import com.renvenix.x431pro.utils.AppPaths;

import app.device2.AreaUpdater;
import app.dialog.LoadingDialog;
import app.dialog.ProgressDialog3;
import app.model.software.UserOrderResponse;

public final class PackagePayObserver implements io.reactivex.Observer {

    public final PackagePayActivity activity;

    public PackagePayObserver(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Object object) {
        UserOrderResponse response = (UserOrderResponse) object;
        LoadingDialog.dismissLoading(this.activity.activity);
        // A null response, a non-zero code, a missing order record or a status other than 1 all
        // fall through to showBuyFailure at the end.
        if (response != null && response.getCode() == 0 && response.getUserOrderDTO() != null) {
            this.activity.statusArea.setVisibility(View.VISIBLE);
            if (response.getUserOrderDTO().getStatus() == 1) {
                PackagePayActivity payActivity = this.activity;
                payActivity.orderStatusImage.setBackgroundResource(R.drawable.buy_success);
                payActivity.orderStatusText.setText(R.string.buy_success);
                // Queues message 2 on the activity's statusHandler to arrive 2000 ms later.
                payActivity.statusHandler.sendEmptyMessageDelayed(2, 2000);
                int payType = payActivity.payType;
                String carSerialNo = payActivity.carSerialNo;
                // payType 0 to 4 selects china, asia, america, euro or reset. Each case writes the
                // bytes of the string "2" through AreaUpdater.saveFile into carSerialNo's folder
                // under AppPaths.areaDir; any other payType writes nothing but still starts the
                // update.
                switch (payType) {
                    case 0:
                        AreaUpdater.saveFile(String.valueOf(2).getBytes(),
                                AppPaths.getRootPath() + AppPaths.areaDir + "/" + carSerialNo, "china");
                        break;
                    case 1:
                        AreaUpdater.saveFile(String.valueOf(2).getBytes(),
                                AppPaths.getRootPath() + AppPaths.areaDir + "/" + carSerialNo, "asia");
                        break;
                    case 2:
                        AreaUpdater.saveFile(String.valueOf(2).getBytes(),
                                AppPaths.getRootPath() + AppPaths.areaDir + "/" + carSerialNo, "america");
                        break;
                    case 3:
                        AreaUpdater.saveFile(String.valueOf(2).getBytes(),
                                AppPaths.getRootPath() + AppPaths.areaDir + "/" + carSerialNo, "euro");
                        break;
                    case 4:
                        AreaUpdater.saveFile(String.valueOf(2).getBytes(),
                                AppPaths.getRootPath() + AppPaths.areaDir + "/" + carSerialNo, "reset");
                        break;
                }

                // The dialog is created once with the downloading title; later successes reuse it
                // with progress reset to 0.
                if (payActivity.loadingDialog == null) {
                    payActivity.loadingDialog = new ProgressDialog3(payActivity.activity);
                    ProgressDialog3 progressDialog = payActivity.loadingDialog;
                    String title = payActivity.activity.getString(R.string.downloading_wait);
                    progressDialog.titleView.setText(title);
                } else {
                    payActivity.loadingDialog.setProgress(0);
                }

                payActivity.loadingDialog.show();
                // Uses the same payType and carSerialNo as the file above, with the shown dialog
                // and statusHandler; the return skips the failure display.
                AreaUpdater.startUpdate(false, payActivity.payType, payActivity.carSerialNo, payActivity.activity,
                        payActivity.loadingDialog, payActivity.statusHandler, 1, null);
                return;
            }
        }
        PackagePayActivity.showBuyFailure(this.activity);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors may arrive off the main thread, so the dismissal and failure display are posted
        // to the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading(PackagePayObserver.this.activity.activity);
                PackagePayActivity.showBuyFailure(PackagePayObserver.this.activity);
            }
        });
    }

    @Override
    public void onComplete() {
    }
}
