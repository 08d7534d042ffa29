/*
 * Message carrying a list of EcuInfoBean entries and nine status values as text, on top of the
 * shared SocketBaseMessage fields. Every status value, ODO and MILODO included, is held as a
 * String. No parsing, units or range checks happen here, so whatever text the sender sets is what
 * gets carried.
 */
package app.diagnose.bean;

import java.util.List;

/**
 * 车辆状态数据
 **/
public final class SocketSendVehicleStatusInfo extends SocketBaseMessage {
    /**
     * This list is null until setEcus is called, and the setter stores the caller's list itself.
     * toString prints each entry through EcuInfoBean.toString, which shows its name, VIN, CalID
     * and CVN.
     */
    private List<EcuInfoBean> Ecus;
    private String ODO;
    private String MILODO;
    private String OBDType;
    private String ignition_Type;
    private String ECUFaultLightState;
    private String FaultLightState;
    private String CommunicationState;
    private String Protocol;
    private String RemoteEMVTComm;

    public List<EcuInfoBean> getEcus() {
        return Ecus;
    }

    public String getCommunicationState() {
        return CommunicationState;
    }

    public String getECUFaultLightState() {
        return ECUFaultLightState;
    }

    public String getFaultLightState() {
        return FaultLightState;
    }

    public String getIgnition_Type() {
        return ignition_Type;
    }

    public String getMILODO() {
        return MILODO;
    }

    public String getOBDType() {
        return OBDType;
    }

    public String getODO() {
        return ODO;
    }

    public String getProtocol() {
        return Protocol;
    }

    public String getRemoteEMVTComm() {
        return RemoteEMVTComm;
    }

    public void setCommunicationState(String communicationState) {
        // Several setters assign fields whose names differ from the parameter only in case. Keep
        // that difference or add this., since a matching name would assign the parameter to
        // itself.
        CommunicationState = communicationState;
    }

    public void setECUFaultLightState(String ECUFaultLightState) {
        this.ECUFaultLightState = ECUFaultLightState;
    }

    public void setEcus(List<EcuInfoBean> ecus) {
        Ecus = ecus;
    }

    public void setFaultLightState(String faultLightState) {
        FaultLightState = faultLightState;
    }

    public void setIgnition_Type(String ignition_Type) {
        this.ignition_Type = ignition_Type;
    }

    public void setMILODO(String MILODO) {
        this.MILODO = MILODO;
    }

    public void setOBDType(String OBDType) {
        this.OBDType = OBDType;
    }

    public void setODO(String ODO) {
        this.ODO = ODO;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public void setRemoteEMVTComm(String remoteEMVTComm) {
        RemoteEMVTComm = remoteEMVTComm;
    }

    @Override
    public String toString() {
        // Lists all ten fields of this class but none from SocketBaseMessage.
        return "SocketSendVehicleInfo_wanguo{" +
                "Ecus=" + Ecus +
                ", ODO='" + ODO + '\'' +
                ", MILODO='" + MILODO + '\'' +
                ", OBDType='" + OBDType + '\'' +
                ", ignition_Type='" + ignition_Type + '\'' +
                ", ECUFaultLightState='" + ECUFaultLightState + '\'' +
                ", FaultLightState='" + FaultLightState + '\'' +
                ", CommunicationState='" + CommunicationState + '\'' +
                ", Protocol='" + Protocol + '\'' +
                ", RemoteEMVTComm='" + RemoteEMVTComm + '\'' +
                '}';
    }
}
