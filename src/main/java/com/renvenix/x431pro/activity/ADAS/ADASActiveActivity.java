package com.renvenix.x431pro.activity.ADAS;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import toast.ToastUtils;

/**
 * ADAS activation: registers an ADAS card (serial number and card password) with the server and,
 * once accepted, downloads the serial's ADAS data.
 */
public class ADASActiveActivity extends BaseActivity {
    public EditText serialEdit;
    public EditText codeEdit;
    public AdasManager adasManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adasManager = new AdasManager(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        serialEdit = new EditText(this);
        serialEdit.setHint(R.string.adas_activate_sn_hint);
        serialEdit.setText(AppUtils.getSerialNo(this));
        form.addView(serialEdit, new LinearLayout.LayoutParams(-1, -2));
        codeEdit = new EditText(this);
        codeEdit.setHint(R.string.adas_activate_pwd_code_hint);
        form.addView(codeEdit, new LinearLayout.LayoutParams(-1, -2));
        Button activateButton = new Button(this);
        activateButton.setText(R.string.adas_activate);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
        form.addView(activateButton, new LinearLayout.LayoutParams(-1, -2));
        initContent(R.string.adas_activate, buttonFactory.createSimpleView(0), form);
    }

    public final void activate() {
        final String serialNo = serialEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.show(this, R.string.adas_activate_sn_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.adas_activate_pwd_code_hint);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.common_network_unavailable);
            return;
        }
        LoadingDialog.showLoading(this);
        adasManager.serialNo = serialNo;
        adasManager.cardPassword = code;
        adasManager.callback = new AdasManager.AdasCallback() {
            @Override
            public void onSuccess2(int requestCode) {
                LoadingDialog.dismissLoading(ADASActiveActivity.this);
                if (requestCode == 600019) {
                    ToastUtils.show(ADASActiveActivity.this, R.string.adas_activate_dialog_success);
                    adasManager.downloadAdasData(serialNo, AdasManager.vehicleType);
                    finish();
                }
            }

            @Override
            public void onFailure2(int requestCode, int code) {
                LoadingDialog.dismissLoading(ADASActiveActivity.this);
                if (requestCode == 600019 && !isFinishing()) {
                    new MessageDialog(ADASActiveActivity.this, getString(R.string.dialog_title_default),
                            getString(R.string.adas_activate_dialog_fail) + " (" + code + ")", true).show();
                }
            }
        };
        adasManager.execute(600019);
    }
}
