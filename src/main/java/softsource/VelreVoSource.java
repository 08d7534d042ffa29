package softsource;

import java.util.List;

import app.model.diag.PadSoftListResponse;

/**
 * The open-diagnosis server's software versions for a serial number; the caller turns them into
 * the package list.
 */
public class VelreVoSource extends PadSoftListResponse {

    private List<SoftVersionInfo> availableSoftVersions;
    private String serverCurrentTime;

    public List<SoftVersionInfo> getAvailableSoftVersions() {
        return availableSoftVersions;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }
}
