package app.model.software;

import java.util.List;

import app.net.BaseResponse;

/**
 * The server's list of packages that have a newer version.
 */
public class SoftUpdateResult extends BaseResponse {

    private List<SoftGroup> updateInfos;

    public List<SoftGroup> getUpdateInfos() {
        return updateInfos;
    }
}
