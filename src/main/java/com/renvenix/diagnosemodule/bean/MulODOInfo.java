package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class MulODOInfo extends BasicBean {
    private String system_name = "";
    private ArrayList basicECUInfoList = new ArrayList<>();
    private int odo_type;

    public String getSystem_name() {
        return system_name;
    }

    public String getShowOdoListStr(boolean value) {
        return null;
    }

    public ArrayList getBasicECUInfoList() {
        return basicECUInfoList;
    }

    public int getOdo_type() {
        return odo_type;
    }
}
