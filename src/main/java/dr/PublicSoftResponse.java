package dr;

import java.util.List;

import app.model.diag.PadSoftListResponse;

/**
 * The public-software list of a serial number; the caller converts it into the package list.
 */
public class PublicSoftResponse extends PadSoftListResponse {

    private List<PublicSoft> publicSoftList;

    public List<PublicSoft> getPublicSoftList() {
        return publicSoftList;
    }
}
