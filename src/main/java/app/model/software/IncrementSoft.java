package app.model.software;

import java.io.Serializable;

/**
 * An incremental update of a software package: the patch from one older version.
 */
public class IncrementSoft implements Serializable {

    private String id;
    private String versionFrom;
    private String incrementPath;
    private String fileSize;
    private String md5;

    public String getId() {
        return id;
    }

    public String getVersionFrom() {
        return versionFrom;
    }

    public String getIncrementPath() {
        return incrementPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }
}
