/*
 * Plain data holder for one ECU's name and VIN plus its CalID and CVN string lists;
 * SocketSendVehicleStatusInfo carries lists of it.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public final class EcuInfoBean extends BasicBean {

    private List<String> CVN;
    private List<String> CalID;
    private String name;
    private String VIN;

    public List<String> getCVN() {
        return CVN;
    }

    public List<String> getCalID() {
        return CalID;
    }

    public String getName() {
        return name;
    }

    public String getVIN() {
        return VIN;
    }

    public void setCVN(List<String> CVN) {
        // The setters store the given list reference, so later changes the caller makes to that
        // list show through here.
        this.CVN = CVN;
    }

    public void setCalID(List<String> CalID) {
        this.CalID = CalID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    @Override
    public String toString() {
        // The label printed here differs from the class name, so search logs for it as written.
        return "EP_ECUInfoBean_wanguo{" +
                "name='" + name + '\'' +
                ", VIN='" + VIN + '\'' +
                ", CalID=" + CalID +
                ", CVN=" + CVN +
                '}';
    }
}
