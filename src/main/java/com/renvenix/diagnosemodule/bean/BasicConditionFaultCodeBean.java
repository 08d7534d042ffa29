package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicConditionFaultCodeBean extends BasicFaultCodeBean {
    private ArrayList<String> arrCondition = new ArrayList<>();
    private int currConditionSn;
    private ArrayList<BasicFaultCodeBean> arrDTC = new ArrayList<>();

    public ArrayList<String> getArrCondition() {
        return arrCondition;
    }

    public int getCurrConditionSn() {
        return currConditionSn;
    }

    public void setCurrConditionSn(int value) {
        this.currConditionSn = value;
    }

    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        return arrDTC;
    }
}
