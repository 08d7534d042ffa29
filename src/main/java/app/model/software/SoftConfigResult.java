package app.model.software;

import app.net.BaseResponse;

/**
 * The server's software selection limits: how many packages a user may choose.
 */
public class SoftConfigResult extends BaseResponse {

    private int allowSelectSoftSize;

    public int getAllowSelectSoftSize() {
        return allowSelectSoftSize;
    }
}
