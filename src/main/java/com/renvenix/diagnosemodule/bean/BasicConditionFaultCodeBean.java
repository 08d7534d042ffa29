package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicConditionFaultCodeBean extends BasicFaultCodeBean {
    private ArrayList arrCondition = new ArrayList<>();
    private int currConditionSn;
    private ArrayList arrDTC = new ArrayList<>();

    public ArrayList getArrCondition() {
        return arrCondition;
    }

    public int getCurrConditionSn() {
        return currConditionSn;
    }

    public void setCurrConditionSn(int value) {
        this.currConditionSn = value;
    }

    public ArrayList getArrDTC() {
        return arrDTC;
    }

    public void CopyDTCValue(BasicFaultCodeBean basicFaultCodeBean) {
    }
}
