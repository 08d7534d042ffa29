package app.model.software;

import app.net.BaseResponse;

/**
 * The server's answer with the newest version of a public software package.
 */
public class SoftVersionInfoResult extends BaseResponse {

    private PublicSoftVersionDetail publicSoftLatestVersionDetail;

    public PublicSoftVersionDetail getPublicSoftLatestVersionDetail() {
        return publicSoftLatestVersionDetail;
    }
}
