package com.renvenix.diagnosemodule.bean;

public class BasicFlowChartData extends BasicBean {
    private int status;
    private String title = "";

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
