package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryGroupDSValueInfo extends BasicBean {
    private boolean index;
    private String value = "";

    public boolean getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
