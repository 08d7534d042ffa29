package app.billing;

import app.net.BaseModel;
import app.net.BaseResponse;

/** Reply to the order state query; isPay is 1 only for an order the server reports paid. */
public final class OrderRecordStateResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data extends BaseModel {
        private int isPay;

        public int getIsPay() {
            return isPay;
        }
    }
}
