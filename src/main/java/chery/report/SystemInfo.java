package chery.report;

import java.util.List;

import app.net.BaseModel;

/**
 * Stand-in for the missing system entry of a flash report: the system name and its fault codes.
 */
public final class SystemInfo extends BaseModel {
    private String systemName;
    private List<FaultCodeInfo> faultCodeList;

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setFaultCodeList(List<FaultCodeInfo> faultCodeList) {
        this.faultCodeList = faultCodeList;
    }
}
