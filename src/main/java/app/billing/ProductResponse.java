package app.billing;

import app.net.BaseResponse;

/** Reply to the share-device price query. */
public final class ProductResponse extends BaseResponse {
    private FeeType data;

    public FeeType getData() {
        return data;
    }
}
