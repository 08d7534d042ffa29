package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.ui2.ChargeResultObserver;
import app.velrevo.ApiClient;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Renewal card entry: the number of a renewal (PIN) card is charged to the serial at the server, and
 * ChargeResultObserver shows the new expiry or the server's answer.
 */
public class SoftwareRenewalCardActivateActivity extends BaseActivity {

    public static int requestCode = 1;

    public Context activityContext;
    public String serialNo;
    public EditText cardNumberEdit;
    public TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.software_renewal_card, R.layout.activity_software_renewal_card_activate);
        activityContext = this;
        serialNo = getIntent().getStringExtra("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        }
        ((TextView) findViewById(R.id.tv_serial_no)).setText(getString(R.string.mine_sn, serialNo));
        cardNumberEdit = (EditText) findViewById(R.id.edit_card_number);
        resultText = (TextView) findViewById(R.id.tv_charge_result);
        Button activate = (Button) findViewById(R.id.btn_card_activate);
        activate.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_card_activate) {
            String cardNo = cardNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showToast(mContext, R.string.intput_card_tip);
            } else {
                LoadingDialog.showLoadingMessage(activityContext, getString(com.renvenix.location.R.string.string_loading));
                new ApiClient(mContext).chargePinCard(serialNo, cardNo)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ChargeResultObserver(this));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
