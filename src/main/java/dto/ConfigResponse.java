package dto;

import app.net.BaseResponse;

/** A connector's software configuration licence; confEndTime in milliseconds. */
public class ConfigResponse extends BaseResponse {
    private long confEndTime;

    public long getConfEndTime() {
        return confEndTime;
    }
}
