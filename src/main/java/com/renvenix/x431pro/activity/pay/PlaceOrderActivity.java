package com.renvenix.x431pro.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseResponse;
import app.order.CyOrderResult;
import app.order.CyOrderType;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;
import app.pay.ui.PlaceOrderQueryCallback;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Order page of the repair-database packages for the connector serial: lists the package types of the
 * order service, places an order of the chosen one and shows it (number, type, price, remarks), then
 * opens the payment-mode choice or cancels the order. Started with the extra "orderNo" it shows that
 * order.
 */
public class PlaceOrderActivity extends BaseActivity {

    public CyOrderClient orderClient;
    public String serialNo;
    public String orderNo;
    public List<CyOrderType> orderTypes = new ArrayList<>();

    public RadioGroup orderTypeGroup;
    public TextView orderNoText;
    public TextView orderTypeText;
    public TextView orderPriceText;
    public TextView orderRemarkText;
    public Button placeOrderButton;
    public Button payButton;
    public Button cancelOrderButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.order_info, R.layout.activity_place_order);
        orderClient = new CyOrderClient(this);
        serialNo = getIntent().getStringExtra("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        }
        orderNo = getIntent().getStringExtra("orderNo");
        orderTypeGroup = (RadioGroup) findViewById(R.id.order_type_group);
        orderNoText = (TextView) findViewById(R.id.order_no);
        orderTypeText = (TextView) findViewById(R.id.order_type);
        orderPriceText = (TextView) findViewById(R.id.order_price);
        orderRemarkText = (TextView) findViewById(R.id.order_remark);
        placeOrderButton = (Button) findViewById(R.id.btn_place_order);
        payButton = (Button) findViewById(R.id.btn_pay);
        cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
        placeOrderButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        onOrderInfoLoaded(false);
        if (TextUtils.isEmpty(orderNo)) {
            orderClient.getCyOrderType(false, new OrderTypeCallback(this));
        } else {
            queryOrder();
        }
    }

    public final void queryOrder() {
        orderClient.getCyOrderInfo(orderNo, getString(R.string.pull_to_refresh_refreshing_label), new PlaceOrderQueryCallback(this));
    }

    /** The package types of the service, one choice each: name and price. */
    public final void showOrderTypes(List<CyOrderType> types) {
        orderTypes.clear();
        orderTypeGroup.removeAllViews();
        if (types != null) {
            orderTypes.addAll(types);
        }
        for (int i = 0; i < orderTypes.size(); i++) {
            CyOrderType type = orderTypes.get(i);
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(type.getOrderTypeName() + "  \u00a5" + type.getOrderTypePrice());
            orderTypeGroup.addView(button);
        }
        placeOrderButton.setEnabled(!orderTypes.isEmpty());
    }

    /** Payment and cancelling need the order; placing another one doesn't go while it is shown. */
    public final void onOrderInfoLoaded(boolean loaded) {
        payButton.setEnabled(loaded);
        cancelOrderButton.setEnabled(loaded);
        placeOrderButton.setEnabled(!loaded && !orderTypes.isEmpty());
        orderTypeGroup.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_place_order) {
            View checked = orderTypeGroup.findViewById(orderTypeGroup.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtils.showToast(mContext, R.string.order_software_information);
            } else {
                CyOrderType type = orderTypes.get((Integer) checked.getTag());
                orderClient.createCyUserOrder(false, serialNo, type.getOrderTypeId(), type.getOrderTypePrice(), new CreateOrderCallback(this));
            }
        } else if (id == R.id.btn_pay) {
            Intent intent = new Intent(this, ChoicePayModeActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderPrice", orderPriceText.getText().toString());
            startActivity(intent);
        } else if (id == R.id.btn_cancel_order) {
            orderClient.cancelCyOrder(false, orderNo, new CancelOrderCallback(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** The new order: its number, then its details from the service. */
    public static final class CreateOrderCallback implements CyOrderClient.Callback {
        public final PlaceOrderActivity activity;

        public CreateOrderCallback(PlaceOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            CyOrderResult orderResult = (CyOrderResult) result;
            if (orderResult != null && orderResult.getCode() == 0 && !TextUtils.isEmpty(orderResult.getLaunchOrderNo())) {
                activity.orderNo = orderResult.getLaunchOrderNo();
                activity.queryOrder();
            } else {
                onError(orderResult == null ? -1 : orderResult.getCode(), orderResult == null ? null : orderResult.getMessage());
            }
        }

        @Override
        public void onError(int code, String message) {
            DatabaseLauncher.getInstance(activity).showError(code, message);
        }
    }

    /** A cancelled order closes the page. */
    public static final class CancelOrderCallback implements CyOrderClient.Callback {
        public final PlaceOrderActivity activity;

        public CancelOrderCallback(PlaceOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            BaseResponse response = (BaseResponse) result;
            if (response != null && response.getCode() == 0) {
                activity.finish();
            } else {
                onError(response == null ? -1 : response.getCode(), response == null ? null : response.getMessage());
            }
        }

        @Override
        public void onError(int code, String message) {
            DatabaseLauncher.getInstance(activity).showError(code, message);
        }
    }
}
