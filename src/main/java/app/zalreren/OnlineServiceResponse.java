/*
 * Response wrapper whose data is one OnlineServiceMidModel, with no toString of its own.
 */
package app.zalreren;

import app.net.BaseResponse;

public final class OnlineServiceResponse extends BaseResponse {

    private OnlineServiceMidModel data;

    public OnlineServiceMidModel getData() {
        return data;
    }

    public void setData(OnlineServiceMidModel data) {
        this.data = data;
    }
}
