/*
 * Socket message that adds a list of BasicFaultCodeBean fault-code entries to the inherited base
 * fields.
 */
package app.socket;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.List;

/**
 * 用于发送故障诊断获取到的数据
 */
public final class SocketSendVehicleInfo extends SocketBaseMessage {

    private List<BasicFaultCodeBean> faultcodeInfo;

    @Override
    public String toString() {
        // Prints only the fault-code list, leaving out every inherited base field.
        return "SocketSendVehicleInfo{" + "faultcodeInfo=" + faultcodeInfo + '}';
    }

    public SocketSendVehicleInfo() {
    }

    public List<BasicFaultCodeBean> getFaultcodeInfo() {
        return faultcodeInfo;
    }

    public void setFaultcodeInfo(List<BasicFaultCodeBean> faultcodeInfo) {
        this.faultcodeInfo = faultcodeInfo;
    }
}
