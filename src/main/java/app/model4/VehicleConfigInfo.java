/*
 * Wraps a single string, wholeVehicleModelNum, which is null until its setter runs;
 * GwmConfigInfoResponse holds one instance.
 */
package app.model4;

import app.net.BaseModel;

public final class VehicleConfigInfo extends BaseModel {
    /**
     * 整车型号
     */
    private String wholeVehicleModelNum;

    public String getWholeVehicleModelNum() {
        return wholeVehicleModelNum;
    }

    public void setWholeVehicleModelNum(String wholeVehicleModelNum) {
        this.wholeVehicleModelNum = wholeVehicleModelNum;
    }
}
