package com.renvenix.diagnosemodule.bean;

public class BasicSpeciaFunctionBean extends BasicBean {
    private String title = "";

    public String getTitle() {
        return title;
    }
}
