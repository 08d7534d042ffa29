package app.model4;

import app.net.BaseResponse;

/**
 * The cloud's answer to a tree query; return code 10 means success.
 */
public class TreeResult extends BaseResponse {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
