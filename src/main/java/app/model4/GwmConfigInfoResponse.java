/*
 * Pairs the base success, return code and message with one VehicleConfigInfo, which stays null
 * until setConfigInfo is called.
 */
package app.model4;

public final class GwmConfigInfoResponse extends GwmBaseResponse {
    // 车辆配置信息
    private VehicleConfigInfo configInfo;

    public VehicleConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(VehicleConfigInfo configInfo) {
        this.configInfo = configInfo;
    }
}
