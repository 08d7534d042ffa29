package com.renvenix.diagnosemodule.bean;

public class BasicMenuWithLabelBean extends BasicMenuBean {
    private String menu_type = "";

    public String getMenu_type() {
        return menu_type;
    }
}
