package com.renvenix.diagnosemodule.bean;

public class BasicAITHDIMData extends BasicBean {
    private String title = "";
    private String currNo = "";
    private String value = "";
    private String useValue = "";

    public String getTitle() {
        return title;
    }

    public String getCurrNo() {
        return currNo;
    }

    public void setCurrNo(String value) {
        this.currNo = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUseValue() {
        return useValue;
    }

    public void setUseValue(String value) {
        this.useValue = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }
}
