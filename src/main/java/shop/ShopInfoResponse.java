package shop;

import app.net.BaseResponse;

/** Stand-in for the reply of the repair-shop query: the shop record the server holds for a serial. */
public class ShopInfoResponse extends BaseResponse {

    private ReportPhotoBinder data;

    public ReportPhotoBinder getData() {
        return data;
    }
}
