package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryGroupDSValueInfo extends BasicBean {
    private int index;
    private String value = "";

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
