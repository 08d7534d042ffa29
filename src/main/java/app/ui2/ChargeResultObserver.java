/*
 * Reports the result of a renewal-card charge request on SoftwareRenewalCardActivateActivity by
 * acting as an RxJava observer. Only onNext and onError do anything, and both first close the
 * activity's loading dialog. onNext picks one of several dialogs based on the response code, the
 * product info and the message. On success it builds a two-line text with the serial number and
 * the formatted expiry date. The success dialog is the only one that gets a dismiss listener.
 */
package app.ui2;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.SoftwareRenewalCardActivateActivity;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import io.reactivex.Observer;
import app.model.software.ProductUpgradeInfoDTO;
import app.upgrade.ProductUpgradeResponse;
import datetime.DateFormatter;

public final class ChargeResultObserver implements Observer {
    public final SoftwareRenewalCardActivateActivity activity;

    public ChargeResultObserver(SoftwareRenewalCardActivateActivity softwareRenewalCardActivateActivity) {
        this.activity = softwareRenewalCardActivateActivity;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    /**
     * A failed request only closes the loading dialog, so the user sees no error text.
     */
    @Override
    public final void onError(Throwable th) {
        SoftwareRenewalCardActivateActivity softwareRenewalCardActivateActivity = this.activity;
        int i = SoftwareRenewalCardActivateActivity.requestCode;
        LoadingDialog.dismissLoading(softwareRenewalCardActivateActivity.activityContext);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object obj) {
        ProductUpgradeResponse productUpgradeResponse = (ProductUpgradeResponse) obj;
        SoftwareRenewalCardActivateActivity softwareRenewalCardActivateActivity = this.activity;
        int i = SoftwareRenewalCardActivateActivity.requestCode;
        // The loading dialog closes before any branch runs, so every outcome below starts with it
        // gone, including outcomes that show nothing.
        LoadingDialog.dismissLoading(softwareRenewalCardActivateActivity.activityContext);
        // Code 0 counts as success. With product info the dialog shows the serial and expiry.
        // Without product info it shows the server message, or the generic failure text when that
        // message is empty.
        if (productUpgradeResponse != null && productUpgradeResponse.getCode() == 0) {
            ProductUpgradeInfoDTO productUpgradeInfo = productUpgradeResponse.getProductUpgradeInfo();
            if (productUpgradeInfo != null) {
                // Earlier result text is cleared so that only the new dialog carries the outcome.
                this.activity.resultText.setText("");
                String serialNo = productUpgradeInfo.getSerialNo();
                String freeEndTime = productUpgradeInfo.getFreeEndTime();
                StringBuilder sb = new StringBuilder();
                SoftwareRenewalCardActivateActivity softwareRenewalCardActivateActivity2 = this.activity;
                // z records whether freeEndTime is a usable number of epoch milliseconds for
                // DateFormatter. It starts true and is cleared by either check below.
                boolean z = true;
                sb.append(softwareRenewalCardActivateActivity2.getString(R.string.mine_sn, serialNo));
                sb.append("\r\n");
                SoftwareRenewalCardActivateActivity softwareRenewalCardActivateActivity3 = this.activity;
                Object[] objArr = new Object[1];
                // The try only checks that freeEndTime parses as a long. Empty text clears z
                // directly, and a value such as "12a" throws and clears z in the catch, so the
                // expiry line gets a single space instead of a date.
                try {
                    if (StringUtils.isEmpty(freeEndTime)) {
                        z = false;
                    } else {
                        Long.parseLong(freeEndTime);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    z = false;
                }
                // The value is parsed a second time here only when the check above passed, so this
                // parse cannot throw.
                objArr[0] = z ? DateFormatter.format(Long.parseLong(freeEndTime)) : " ";
                sb.append(softwareRenewalCardActivateActivity3.getString(R.string.mine_expiration_date, objArr));
                String sb2 = sb.toString();
                MessageDialog messageDialog = new MessageDialog(this.activity.activityContext);
                messageDialog.setOnDismissListener(new ChargeResultDismissListener());
                messageDialog.show(this.activity.getString(R.string.mine_pin_card_charge_result_tip_title), sb2);
                return;
            }
            MessageDialog messageDialog2 = new MessageDialog(this.activity.activityContext);
            if (!TextUtils.isEmpty(productUpgradeResponse.getMessage())) {
                messageDialog2.show(this.activity.getResources().getString(R.string.mine_pin_card_charge_result_tip_title), productUpgradeResponse.getMessage());
            } else {
                messageDialog2.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
            }
        } else if (productUpgradeResponse != null && productUpgradeResponse.getMessage() != null) {
            MessageDialog messageDialog3 = new MessageDialog(this.activity.activityContext);
            // Only a String message is shown as text; a message of any other type gets the generic
            // failure string instead.
            if (!(productUpgradeResponse.getMessage() instanceof String)) {
                messageDialog3.show(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
            } else {
                messageDialog3.show(this.activity.getResources().getString(R.string.mine_pin_card_charge_result_tip_title), productUpgradeResponse.getMessage());
            }
        }
    }
}
