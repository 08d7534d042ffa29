package dtc;

import java.io.Serializable;
import java.util.ArrayList;

/** A fault code with its description, state and the repairs a lookup found for it. */
public class DtcItem implements Serializable {
    private String codes;
    private String issueName;
    private String faultId;
    private String state;
    private final ArrayList<DtcSolution> groupDTCSolutionBeanArrayList = new ArrayList<>();

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getDtc() {
        return codes;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getDtcdesc() {
        return issueName;
    }

    public void setFaultId(String faultId) {
        this.faultId = faultId;
    }

    public String getState() {
        return state;
    }

    public ArrayList<DtcSolution> getGroupDTCSolutionBeanArrayList() {
        return groupDTCSolutionBeanArrayList;
    }
}
