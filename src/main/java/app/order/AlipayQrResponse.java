package app.order;

/**
 * Reply of the Alipay QR-code request for an order: its code (0 success) and the code's data.
 */
public final class AlipayQrResponse {
    public int code;
    public String message;
    public ResultData resultData;

    public int getCode() {
        return code;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /** The QR code's content and the order's total price. */
    public static final class ResultData {
        public String qrCode;
        public double totalPrice;

        public String getQrCode() {
            return qrCode;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
