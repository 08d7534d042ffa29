package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_VehicleInfo extends BasicBean {
    private ArrayList<EP_ECUInfoBean> arrECU = new ArrayList<>();
    private String obd_req = "";
    private String ignition_Type = "";
    private String ODO = "";
    private int faultCodeLampStatus;
    private String clearDTCODO = "";
    private String OBDGBFlag = "";

    public ArrayList<EP_ECUInfoBean> getArrECU() {
        return arrECU;
    }

    public String getObd_req() {
        return obd_req;
    }

    public String getIgnition_Type() {
        return ignition_Type;
    }

    public String getODO() {
        return ODO;
    }

    public int getFaultCodeLampStatus() {
        return faultCodeLampStatus;
    }

    public String getClearDTCODO() {
        return clearDTCODO;
    }

    public String getOBDGBFlag() {
        return OBDGBFlag;
    }
}
