package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

/** Stand-in for the running remote diagnosis: the other party of the session. */
public class RemoteDiagRunningInfo implements Serializable {
    private String otherUseID;
    private String otherUseName;

    public String getOtherUseID() {
        return otherUseID;
    }

    public void setOtherUseID(String otherUseID) {
        this.otherUseID = otherUseID;
    }

    public String getOtherUseName() {
        return otherUseName;
    }

    public void setOtherUseName(String otherUseName) {
        this.otherUseName = otherUseName;
    }
}
