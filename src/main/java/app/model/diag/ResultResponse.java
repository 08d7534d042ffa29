package app.model.diag;

import app.net.BaseResponse;

/**
 * A diagnostic-software server answer: status 0 means success.
 */
public class ResultResponse extends BaseResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
