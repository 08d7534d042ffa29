package com.renvenix.diagnosemodule.bean;

public class BasicSpecMenuBean extends BasicBean {
    private String title = "";
    private String secondTitle = "";

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }
}
