package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicDefDataStreamBean extends BasicBean {
    private int sn;
    private String unit = "";
    private String title = "";
    private String value = "";
    private String standardvalueStatus = "";
    private String ds_lbl = "";

    public void setSn(int value) {
        this.sn = value;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getSn() {
        return sn;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStandardvalueStatus(String value) {
        this.standardvalueStatus = value;
    }

    public String getDs_lbl() {
        return ds_lbl;
    }
}
