package app.billing;

import app.net.BaseResponse;

/** Reply to the order lookup. */
public final class DataResponse extends BaseResponse {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
