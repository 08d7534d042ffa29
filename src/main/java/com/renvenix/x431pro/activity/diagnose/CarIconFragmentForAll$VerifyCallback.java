/*
 * Carries a fragment and the tapped CarIcon through binding and verification. It continues to
 * onCarSelected only when verification succeeds, the expiration date has not passed and, where
 * required, the free-time query confirms remaining time. A successful bind opens the login dialog
 * with this same callback, and failures and expiry end in single-button dialogs or toasts.
 * onSkipVerify goes straight to onCarSelected.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;

import binding.BindService;
import app.device2.LoginHelper;
import app.pridator.PridatorVerifyResponse;
import callback.BindCallback;
import app.bean.CarIcon;
import pridator.PridatorHelper;
import prefs.PreferenceStore;
import toast.ToastUtils;

public final class CarIconFragmentForAll$VerifyCallback implements BindCallback {
    public final CarIconFragmentForAll fragment;
    public final CarIcon carIcon;

    @Override // callback.BindCallback
    public final void onBindResult(PridatorVerifyResponse response) {
        // A null bind response is ignored without any feedback.
        if (response != null) {
            if (response.isBindInfoSuccess()) {
                // Even a successful bind stops here when the returned expiration date has passed.
                if (PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                    DialogManager dialogManager = DialogManager.getInstance();
                    CarIconFragmentForAll carIconFragmentForAll = this.fragment;
                    boolean offline = CarIconFragmentForAll.offlineMode;
                    dialogManager.showSingleButtonDialog(carIconFragmentForAll.mContext, this.fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
                    return;
                }
                CarIconFragmentForAll carIconFragmentForAll2 = this.fragment;
                boolean offline = CarIconFragmentForAll.offlineMode;
                ToastUtils.showToast(carIconFragmentForAll2.mContext, R.string.regist_merchant_bind_succese);
                // This callback is handed to the login dialog.
                PridatorHelper.showPridatorLoginDialog(this.fragment.mContext, this);
                return;
            }
            CarIconFragmentForAll carIconFragmentForAll3 = this.fragment;
            boolean offline = CarIconFragmentForAll.offlineMode;
            // The failure dialog appends the server's error message to the localized prefix.
            String message = carIconFragmentForAll3.mContext.getResources().getString(R.string.regist_merchant_bind_failed) + response.getErrorMsg();
            DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, message, R.string.dialog_title_default, R.string.button_ok, false, null);
        }
    }

    @Override // callback.BindCallback
    public final void onVerifyResult(PridatorVerifyResponse response) {
        // Unlike onBindResult, this method assumes response is non-null.
        if (response.isVerifySuccess()) {
            if (PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                DialogManager dialogManager = DialogManager.getInstance();
                CarIconFragmentForAll carIconFragmentForAll = this.fragment;
                boolean offline = CarIconFragmentForAll.offlineMode;
                dialogManager.showSingleButtonDialog(carIconFragmentForAll.mContext, this.fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
                return;
            }
            CarIconFragmentForAll carIconFragmentForAll2 = this.fragment;
            boolean offline = CarIconFragmentForAll.offlineMode;
            Context context = carIconFragmentForAll2.mContext;
            // Without a free-time requirement, the car is selected at once.
            if (!DeviceUtils.needsFreeTimeCheck()) {
                this.fragment.onCarSelected(this.carIcon);
            } else if (!NetworkUtils.isNetworkAvailable(this.fragment.mContext) || !LoginHelper.requireLogin(this.fragment.mContext, 1)) {
                ToastUtils.showToast(this.fragment.mContext, R.string.common_network_unavailable);
            } else {
                // Dismissing first and then showing again leaves a single visible progress dialog,
                // which ExpiryObserver dismisses when the result arrives.
                this.fragment.progressDialog.dismiss();
                this.fragment.progressDialog.show();
                // serialNo holds the value the item listener stored for the car's area before this
                // flow started.
                String serialNo = PreferenceStore.getInstance(this.fragment.mContext).get("serialNo");
                // The query runs on the io scheduler and its result is delivered on the main
                // thread.
                new BindService(this.fragment.mContext).queryFreeTime(serialNo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarIconFragmentForAll$VerifyCallback$ExpiryObserver(this));
            }
        } else {
            CarIconFragmentForAll carIconFragmentForAll3 = this.fragment;
            boolean offline = CarIconFragmentForAll.offlineMode;
            // A failed verification shows the login-failure prefix followed by the server's error
            // message.
            String message = carIconFragmentForAll3.mContext.getResources().getString(R.string.login_fail) + response.getErrorMsg();
            DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, message, R.string.dialog_title_default, R.string.button_ok, false, null);
        }
    }

    @Override // callback.BindCallback
    public final void onSkipVerify() {
        this.fragment.onCarSelected(this.carIcon);
    }

    public CarIconFragmentForAll$VerifyCallback(CarIconFragmentForAll carIconFragmentForAll, CarIcon car) {
        this.fragment = carIconFragmentForAll;
        this.carIcon = car;
    }
}
