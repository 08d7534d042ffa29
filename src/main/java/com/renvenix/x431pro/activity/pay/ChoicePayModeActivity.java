package com.renvenix.x431pro.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.order2.CyOrderClient;
import app.pay.ui.AlipayQueryCallback;
import app.pay.ui.PayModeCheckedListener;
import app.pay.ui.UnionPayCallback;
import app.pay.ui.WechatPayCallback;

/**
 * Payment-mode choice of an order (extra "orderNo"): Alipay or WeChat Pay show their QR code, UnionPay
 * starts its payment plugin.
 */
public class ChoicePayModeActivity extends BaseActivity {

    /** 1 Alipay, 2 UnionPay, 3 WeChat Pay (PayModeCheckedListener). */
    public int payMode = 3;
    public String orderNo;
    public CyOrderClient orderClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.order_pay, R.layout.activity_choice_pay_mode);
        orderClient = new CyOrderClient(this);
        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.order_no)).setText(orderNo);
        ((TextView) findViewById(R.id.order_price)).setText(getIntent().getStringExtra("orderPrice"));
        RadioGroup group = (RadioGroup) findViewById(R.id.pay_mode_group);
        group.check(R.id.radioWechatPay);
        group.setOnCheckedChangeListener(new PayModeCheckedListener(this));
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_pay) {
            if (payMode == 1) {
                orderClient.getAlipayQrCode(orderNo, new AlipayQueryCallback(this));
            } else if (payMode == 2) {
                orderClient.getUnionPayQrCode(orderNo, new UnionPayCallback(this));
            } else {
                orderClient.getWXPayQrCode(orderNo, new WechatPayCallback(this));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
