/*
 * Dialog that stores the entered serial number and code on the owning bind fragment, shows the
 * binding loading indicator, asks the fragment to make request 12578 and then closes itself. The
 * values are set before the request call, so they are already in place when that request starts.
 */
package app.tpms2;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.tpms.TpmsBindingDialog;

public final class BindingDialog extends TpmsBindingDialog {
    public final SyteVexBindFragment bindingFragment;

    public BindingDialog(SyteVexBindFragment bindingFragment, Context context) {
        super(context);
        this.bindingFragment = bindingFragment;
    }

    @Override // app.tpms.TpmsBindingDialog
    public final void bindDevice(String serialNo, String deviceSpec) {
        this.bindingFragment.pressureSerialNo = serialNo;
        this.bindingFragment.verifyCode = deviceSpec;
        Context context = this.bindingFragment.mContext;
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.ait_binding_start_tip), true);
        this.bindingFragment.request(12578);
        dismiss();
    }
}
