package com.renvenix.diagnosemodule.bean;

public class BasicCombineMenuBean extends BasicBean {
    private String title = "";
    private String value = "";

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
