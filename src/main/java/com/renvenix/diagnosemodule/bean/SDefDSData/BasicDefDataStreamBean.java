package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicDefDataStreamBean extends BasicBean {
    private int sn;
    private String unit = "";
    private String title = "";
    private String value = "";
    private String standardvalueStatus = "";
    private String ds_lbl = "";
    private String id = "";
    private String standardvalue = "";

    public void setSn(int value) {
        this.sn = value;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public int getSn() {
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

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getStandardvalue() {
        return standardvalue;
    }

    public String getStandardvalueStatus() {
        return standardvalueStatus;
    }

    public BasicGrapDataStreamBean toDataStreamBean() {
        BasicGrapDataStreamBean bean = new BasicGrapDataStreamBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setSn(sn);
        bean.setUnit(unit);
        bean.setValue(value);
        bean.setStandardvalue(standardvalue);
        bean.setValuestatus(standardvalueStatus);
        bean.setDs_lbl(ds_lbl);
        return bean;
    }
}
