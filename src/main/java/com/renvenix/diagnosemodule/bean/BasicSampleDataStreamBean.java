package com.renvenix.diagnosemodule.bean;

public class BasicSampleDataStreamBean extends BasicBean {
    private String id = "";
    private String title = "";
    private String unit = "";
    private double maximal_value;
    private double least_value;

    public void setId(String value) {
        this.id = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public void setMaximal_value(double value) {
        this.maximal_value = value;
    }

    public void setLeast_value(double value) {
        this.least_value = value;
    }
}
