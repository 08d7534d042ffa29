package app.billing;

import app.net.BaseModel;
import app.net.BaseResponse;

/** Reply to the scan-to-pay order request: the QR code to show and its order number. */
public final class QRCodeResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data extends BaseModel {
        private String qrCode;
        private String orderNo;

        public String getQrCode() {
            return qrCode;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
