package app.battery;

import app.net.BaseResponse;

/**
 * The maintenance station's answer to an uploaded diagnosis data stream: code 0 when it was
 * taken, and data a JSON text holding the station's own result and message.
 */
public final class AreaDialogHolder extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
