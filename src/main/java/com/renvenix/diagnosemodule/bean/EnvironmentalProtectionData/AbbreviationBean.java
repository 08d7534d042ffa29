package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class AbbreviationBean extends BasicBean {
    private String name = "";
    private String value = "";
    private String abbreviation = "";
    private String status = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getStatus() {
        return status;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
