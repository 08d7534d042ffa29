package com.renvenix.diagnosemodule.bean;

public class BasicInputBean extends BasicBean {
    private String selectValue = "";

    public void setSelectValue(String value) {
        this.selectValue = value;
    }
}
