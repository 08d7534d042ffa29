/*
 * Message carrying a list of BasicFaultCodeBean fault codes on top of the shared SocketBaseMessage
 * fields.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.List;

//故障码数据
public final class SocketSendFaultCodeInfo extends SocketBaseMessage {

    private List<BasicFaultCodeBean> faultcodeInfo;

    public List<BasicFaultCodeBean> getFaultcodeInfo() {
        return faultcodeInfo;
    }

    public void setFaultcodeInfo(List<BasicFaultCodeBean> faultcodeInfo) {
        this.faultcodeInfo = faultcodeInfo;
    }


    @Override
    public String toString() {
        // Prints only faultcodeInfo, under the label shown, and leaves out the base fields.
        return "SocketSendVehicleInfo{" +
                "faultcodeInfo=" + faultcodeInfo +
                '}';
    }
}
