/*
 * Checks the owning controller's two binding text fields when the button is clicked. Only when
 * both are non-empty does it show a loading dialog and call the controller's request with code
 * 401. Otherwise a toast names the empty field.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

public final class AlipayBindClickListener implements View.OnClickListener {
    public final DualWifiController owner;

    public AlipayBindClickListener(DualWifiController controller) {
        this.owner = controller;
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(View view) {
        String name = this.owner.alipayNameEdit.getText().toString();
        String account = this.owner.alipayAccountEdit.getText().toString();
        // The name is checked first, so with both fields empty only the name toast appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this.owner.mContext, R.string.bind_reward_alipay_name_null);
        } else if (!TextUtils.isEmpty(account)) {
            LoadingDialog.showLoading(this.owner.mContext);
            this.owner.request(401);
        } else {
            ToastUtils.showToast(this.owner.mContext, R.string.bind_reward_alipay_account_null);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
