/*
 * Callback for a merchant bind-and-verify flow started from one device-list item; it keeps that
 * item's fragment, AdapterView and position. A bind result shows an error dialog when binding
 * failed or the returned expiration date counts as expired. Otherwise it shows a success toast and
 * opens the login dialog, passing itself as the callback. A verify result that passes the same two
 * checks, or a skipped verify, carries out the original item click through handleItemClick.
 */
package app.diagnose.ui2;

import android.widget.AdapterView;

import app.pridator.PridatorVerifyResponse;
import callback.BindCallback;
import pridator.PridatorHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;
import toast.ToastUtils;

public final class MerchantBindCallback implements BindCallback {
    public final DeviceListFragment fragment;
    public final AdapterView adapterView;
    public final int position;

    public MerchantBindCallback(DeviceListFragment deviceListFragment, AdapterView adapterView, int i) {
        this.fragment = deviceListFragment;
        this.adapterView = adapterView;
        this.position = i;
    }

    @Override
    public void onBindResult(PridatorVerifyResponse pridatorVerifyResponse) {
        // A null bind response is ignored: no dialog, no toast and no item click.
        if (pridatorVerifyResponse != null) {
            if (!pridatorVerifyResponse.isBindInfoSuccess()) {
                // The text is the localized prefix followed directly by the error message, with no
                // separator.
                String str = this.fragment.mContext.getResources().getString(R.string.regist_merchant_bind_failed) + pridatorVerifyResponse.getErrorMsg();
                DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, str, R.string.dialog_title_default, R.string.button_ok, false, null);
            } else if (PridatorHelper.isVspIdExpired(pridatorVerifyResponse.getData().getExpirationDate())) {
                DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, this.fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
            } else {
                ToastUtils.show(this.fragment.mContext, R.string.regist_merchant_bind_succese);
                PridatorHelper.showPridatorLoginDialog(this.fragment.mContext, this);
            }
        }
    }

    @Override
    public void onVerifyResult(PridatorVerifyResponse pridatorVerifyResponse) {
        if (!pridatorVerifyResponse.isVerifySuccess()) {
            String str = this.fragment.mContext.getResources().getString(R.string.login_fail) + pridatorVerifyResponse.getErrorMsg();
            DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, str, R.string.dialog_title_default, R.string.button_ok, false, null);
        } else if (PridatorHelper.isVspIdExpired(pridatorVerifyResponse.getData().getExpirationDate())) {
            DialogManager.getInstance().showSingleButtonDialog(this.fragment.mContext, this.fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
        } else {
            this.fragment.handleItemClick(this.adapterView, this.position);
        }
    }

    @Override
    public void onSkipVerify() {
        // Skipping verification goes straight to the item click, with no expiry check.
        this.fragment.handleItemClick(this.adapterView, this.position);
    }
}
