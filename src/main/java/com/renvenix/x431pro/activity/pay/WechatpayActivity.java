package com.renvenix.x431pro.activity.pay;

import com.renvenix.x431.diag.R;

/** The WeChat Pay QR code of an order. */
public class WechatpayActivity extends BaseQrCodeActivity {

    @Override
    public int getPayTitle() {
        return R.string.order_payed_by_wechat;
    }
}
