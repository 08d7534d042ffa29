package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_EV_DataStreamBean extends BasicBean {
    private String dsName = "";
    private String value = "";
    private String dsUnit = "";
    private String range = "";
    private byte result;

    public void setDsName(String value) {
        this.dsName = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDsUnit(String value) {
        this.dsUnit = value;
    }

    public void setRange(String value) {
        this.range = value;
    }

    public void setResult(byte value) {
        this.result = value;
    }

    public int getResult() {
        return result;
    }

    public String getDsName() {
        return dsName;
    }

    public String getValue() {
        return value;
    }

    public String getDsUnit() {
        return dsUnit;
    }

    public String getRange() {
        return range;
    }
}
