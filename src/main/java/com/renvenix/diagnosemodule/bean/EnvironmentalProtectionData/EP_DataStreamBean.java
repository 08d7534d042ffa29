package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_DataStreamBean extends BasicBean {
    private String dsName = "";
    private String value = "";
    private String dsUnit = "";
    private String PID = "";

    public String getDsName() {
        return dsName;
    }

    public String getValue() {
        return value;
    }

    public String getDsUnit() {
        return dsUnit;
    }

    public String getPID() {
        return PID;
    }
}
