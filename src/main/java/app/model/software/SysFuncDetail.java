package app.model.software;

import java.io.Serializable;

/**
 * One system-function version of a software package, as the server lists them.
 */
public class SysFuncDetail implements Serializable {

    private String renteBexId;
    private String softName;
    private String versionNo;
    private String freeEndTime;
    private long sysFuncId;
    private long versionDetailId;
    private int lanId;

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public long getSysFuncId() {
        return sysFuncId;
    }

    public long getVersionDetailId() {
        return versionDetailId;
    }

    public int getLanId() {
        return lanId;
    }
}
