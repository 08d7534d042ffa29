package app.model.diag;

import java.io.Serializable;

/**
 * A sub-package (division) of a diagnostic software package.
 */
public class SubDiagSoftItem implements Serializable {

    private String renteBexId;
    private String softId;
    private String softDesc;
    private String softSubPackKey;
    private String spfId;
    private String spfDesc;
    private String spfNameDesc;
    private String vNum;
    private String fileSize;

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getSoftId() {
        return softId;
    }

    public String getSoftDesc() {
        return softDesc;
    }

    public String getSoftSubPackKey() {
        return softSubPackKey;
    }

    public String getSpfId() {
        return spfId;
    }

    public String getSpfDesc() {
        return spfDesc;
    }

    public String getSpfNameDesc() {
        return spfNameDesc;
    }

    public String getvNum() {
        return vNum;
    }

    public String getFileSize() {
        return fileSize;
    }
}
