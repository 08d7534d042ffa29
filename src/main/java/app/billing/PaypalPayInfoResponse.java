package app.billing;

import app.net.BaseModel;
import app.net.BaseResponse;

/** Reply to the PayPal order request: the order number to pay. */
public final class PaypalPayInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data extends BaseModel {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
