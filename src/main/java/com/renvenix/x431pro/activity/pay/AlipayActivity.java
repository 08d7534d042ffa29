package com.renvenix.x431pro.activity.pay;

import com.renvenix.x431.diag.R;

/** The Alipay QR code of an order. */
public class AlipayActivity extends BaseQrCodeActivity {

    @Override
    public int getPayTitle() {
        return R.string.order_payed_by_alipay;
    }
}
