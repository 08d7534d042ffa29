package app.billing;

import app.net.BaseModel;

/** A prepared payment: its order number and the QR code image to scan. */
public final class PreparePayModel extends BaseModel {
    private String orderNo;
    private String codeUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
