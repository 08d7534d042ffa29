/*
 * Holds a function's fault codes in one final list, filled by adding to what
 * getFunctionDTCArrayList returns, plus a count that is set separately and never computed from the
 * list.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public class FunctionDTCInfoBean extends FunctionBasicBean {
    private final ArrayList<BasicFaultCodeBean> functionDataBeanArrayList = new ArrayList<>();

    private int cnts;

    public int getCnts() {
        return this.cnts;
    }

    public ArrayList<BasicFaultCodeBean> getFunctionDTCArrayList() {
        return this.functionDataBeanArrayList;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }
}
