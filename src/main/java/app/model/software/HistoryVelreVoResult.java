package app.model.software;

import java.util.List;

import app.net.BaseResponse;

/**
 * The server's list of earlier versions of a software package.
 */
public class HistoryVelreVoResult extends BaseResponse {

    private List<SoftItem> x431PadSoftList;

    public List<SoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }
}
