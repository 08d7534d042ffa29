package app.billing;

import app.net.BaseResponse;

/** Reply to the WeChat prepare-pay request. */
public final class PreparePayResponse extends BaseResponse {
    private PreparePayModel data;

    public PreparePayModel getData() {
        return data;
    }
}
