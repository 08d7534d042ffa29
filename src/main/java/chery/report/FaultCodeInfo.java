package chery.report;

import app.net.BaseModel;

/**
 * Stand-in for the missing fault-code entry of a flash report system.
 */
public final class FaultCodeInfo extends BaseModel {
    private String faultCode;

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }
}
