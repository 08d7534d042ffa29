package app.model.software;

import app.net.BaseResponse;

/**
 * The server's payment QR code address for an order.
 */
public class QrCodeResponse extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
