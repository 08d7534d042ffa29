package app.model.diag;

import app.net.BaseResponse;

/**
 * A diagnostic-software server answer with a status code.
 */
public class StatusResponse extends BaseResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
