package app.billing;

import app.net.BaseResponse;

/**
 * Reply to the share-device validity query: whether the device may be used now and how many
 * milliseconds of paid time remain.
 */
public class RemainingTimeResponse extends BaseResponse {
    private boolean enableUse;
    private long remainingTime;

    public boolean isEnableUse() {
        return enableUse;
    }

    public long getRemainingTime() {
        return remainingTime;
    }
}
