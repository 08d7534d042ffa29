/*
 * Collects a serial number and a verification code for binding a device, and leaves the binding
 * itself to the subclass through bindDevice. The bind button drops rapid repeat taps and checks
 * that the serial number is exactly 12 characters and the code is not empty, showing a tip toast
 * for the first failed check. It then asks for login before calling bindDevice; cancel just closes
 * the dialog.
 */
package app.tpms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

import app.device2.LoginHelper;

import com.renvenix.x431pro.utils.StringUtils;

import toast.ToastUtils;

public abstract class TpmsBindingDialog extends BaseDialog {
    public Context hostContext;
    public ClearEditText snInput;
    public ClearEditText verificationInput;
    public Button cancelBindButton;
    public Button bindButton;
    public View contentView;

    /**
     * Called only with a 12-character serial number and a non-empty code, after login succeeds.
     * The dialog stays open unless the subclass closes it.
     */
    public abstract void bindDevice(String str, String str2);

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    public TpmsBindingDialog(Context context) {
        super(context);
        this.contentView = null;
        this.hostContext = context;
        // The layout is inflated in the constructor, so the inputs and buttons exist before the
        // listeners below are attached.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sytevex_binding, (ViewGroup) null);
        this.contentView = inflate;
        this.snInput = (ClearEditText) inflate.findViewById(R.id.edit_sn);
        this.verificationInput = (ClearEditText) this.contentView.findViewById(R.id.edit_verification_code);
        this.cancelBindButton = (Button) this.contentView.findViewById(R.id.btn_binging_cancel);
        this.bindButton = (Button) this.contentView.findViewById(R.id.btn_binging_sn);
        this.cancelBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TpmsBindingDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap that isFastClick flags within the 2000 ms window is ignored but still
                // tracked.
                if (StringUtils.isFastClick(2000L, 37170)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String snText = TpmsBindingDialog.this.snInput.getText().toString();
                // Length is counted in chars: an 11-character entry such as "12345678901" shows
                // the serial number tip, while "123456789012" passes.
                if (!TextUtils.isEmpty(snText) && snText.length() == 12) {
                    String codeText = TpmsBindingDialog.this.verificationInput.getText().toString();
                    if (!TextUtils.isEmpty(codeText)) {
                        // When requireLogin returns false, the tap ends here with no bind and no
                        // toast from this dialog.
                        if (!LoginHelper.requireLogin(TpmsBindingDialog.this.hostContext, 1)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else {
                            TpmsBindingDialog.this.bindDevice(snText, codeText);
                        }
                    } else {
                        ToastUtils.showResource(TpmsBindingDialog.this.hostContext, R.string.ait_input_verification_code_tip);
                    }
                } else {
                    ToastUtils.showResource(TpmsBindingDialog.this.hostContext, R.string.ait_intput_sn_tip);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
