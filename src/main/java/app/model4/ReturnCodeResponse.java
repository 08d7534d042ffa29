package app.model4;

import app.net.BaseResponse;

/**
 * An answer of the anti-theft platform: its return code and success flag.
 */
public class ReturnCodeResponse extends BaseResponse {

    private int returnCode;
    private boolean success;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
