package app.model.software;

import java.io.Serializable;

/**
 * A package version as the server names it.
 */
public class SoftwareInfo implements Serializable {

    private String versionNo;
    private String versionDetailId;

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }
}
