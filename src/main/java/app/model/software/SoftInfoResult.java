package app.model.software;

import app.net.BaseResponse;

/**
 * The server's answer to the newest-version query of one software package.
 */
public class SoftInfoResult extends BaseResponse {

    private SoftItem softMaxVersionByName;

    public SoftItem getSoftMaxVersionByName() {
        return softMaxVersionByName;
    }
}
