package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class FunctionDataBean extends BasicBean {
    private String name = "";

    public String getName() {
        return name;
    }
}
