/*
 * Dialog that collects a dealer code for ErpRegisterTask or takes the alternate confirm path.
 * onSubmit checks for an empty code and for network access, stores the code on the controller,
 * sends message 100, closes itself and shows a loading indicator. onConfirm saves the tip checkbox
 * state, writes false to CHERY_AUTHENTICATE_RESULT, sets AppState.loginState to 5 and triggers the
 * controller's retry callback.
 */
package chery.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import state.AppState;
import prefs.PreferenceStore;
import toast.ToastUtils;

public final class ErpLoginDialog extends InputDialog {
    public final ErpRegisterTask controller;

    public final View view;

    public final Context context;

    /**
     * Two contexts are taken: the first goes to InputDialog, and the second is kept for the
     * tip-preference write in onConfirm.
     */
    public ErpLoginDialog(final ErpRegisterTask controller, final Context context, final String title1, final View view, final Context context2) {
        super(context, title1, "");
        this.controller = controller;
        this.view = view;
        this.context = context2;
    }

    @Override
    public final void onConfirm(final String erp) {
        dismiss();
        // The checkbox is looked up in the passed view rather than this dialog's own layout, so
        // that view must contain R.id.cb_tip or the call on the lookup result throws.
        final boolean isShowNotLoginTips = ((CheckBox) view.findViewById(R.id.cb_tip)).isChecked();
        PreferenceStore.of(context).put("CHERY_IS_SHOW_ERP_NOT_LOGIN_TIPS", isShowNotLoginTips);
        // This write uses dialogContext while the line above uses the stored context; both
        // preferences are written before the retry callback fires.
        PreferenceStore.of(dialogContext).put("CHERY_AUTHENTICATE_RESULT", false);
        AppState.loginState = 5;
        if (controller.callback != null) {
            controller.callback.onRetry();
        }
    }

    @Override
    public final void onSubmit(final String dealerCode) {
        // TextUtils.isEmpty treats null and "" alike; either shows a toast and leaves the dialog
        // open, because it is dismissed only after both checks pass.
        if (TextUtils.isEmpty(dealerCode)) {
            ToastUtils.show(dialogContext, R.string.login_input_erp);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(dialogContext)) {
            ToastUtils.show(dialogContext, R.string.common_network_unavailable);
            return;
        }
        // The code is set on the controller before message 100 is sent, so it is already in place
        // when the message goes out.
        controller.dealerCode = dealerCode;
        controller.sendMessage(100);
        dismiss();
        LoadingDialog.showLoadingRes(dialogContext, R.string.chery_vds_registerting);
    }
}
