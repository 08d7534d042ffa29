package com.renvenix.x431pro.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.order.CyOrderInfo;
import app.order.CyOrderInfoResult;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;
import app.pay.ui.PayBackClickListener;

/**
 * Shows an order's payment QR code with its amount; "complete payment" asks the order service whether
 * the order is paid and shows its state. The wallet pages differ only in their title.
 */
public abstract class BaseQrCodeActivity extends BaseActivity {

    public String orderNo;
    public ImageView qrCodeImage;
    public TextView payStateText;
    public CyOrderClient orderClient;

    /** Opens the QR page of the given class for the order; the mode choice is done with it. */
    public static void startQrCodeActivity(Activity activity, String orderNo, String codeUrl, String amount, Class<? extends BaseQrCodeActivity> page) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("codeUrl", codeUrl);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
        activity.finish();
    }

    public abstract int getPayTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(getPayTitle(), R.layout.activity_pay_qr_code);
        orderClient = new CyOrderClient(this);
        orderNo = getIntent().getStringExtra("orderNo");
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        qrCodeImage.setImageBitmap(AppUtils.createQrBitmap(getIntent().getStringExtra("codeUrl"), 500, 500));
        ((TextView) findViewById(R.id.order_no)).setText(orderNo);
        ((TextView) findViewById(R.id.order_price)).setText("\u00a5" + getIntent().getStringExtra("amount"));
        payStateText = (TextView) findViewById(R.id.order_status_text);
        findViewById(R.id.btn_back).setOnClickListener(new PayBackClickListener(this));
        findViewById(R.id.btn_pay_complete).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_pay_complete) {
            orderClient.getCyOrderInfo(orderNo, getString(R.string.pull_to_refresh_refreshing_label), new PayStateCallback(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** The order's state as the service answers it: paid, or still unpaid. */
    public static final class PayStateCallback implements CyOrderClient.Callback {
        public final BaseQrCodeActivity activity;

        public PayStateCallback(BaseQrCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            CyOrderInfoResult infoResult = (CyOrderInfoResult) result;
            CyOrderInfo info = infoResult == null ? null : infoResult.getCyOrderInfo();
            if (info == null || infoResult.getCode() != 0) {
                onError(infoResult == null ? -1 : infoResult.getCode(), activity.getString(R.string.query_order_record_state_failure));
                return;
            }
            activity.payStateText.setText(info.getOrderStatus() == 1 ? R.string.pay_success : R.string.order_state_unpay);
        }

        @Override
        public void onError(int code, String message) {
            DatabaseLauncher.getInstance(activity).showError(code, message);
        }
    }
}
