package app.battery;

import app.net.BaseResponse;

/**
 * The reply of the inspection platform: its sign-in token, and whether an upload was
 * accepted.
 */
public final class PlatformResult extends BaseResponse {
    private String token;
    private boolean data;

    public String getToken() {
        return token;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
