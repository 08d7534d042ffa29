package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionBatteryGroupDSValueBean extends FunctionBasicBean {
    private ArrayList<BatteryGroupDSValueInfo> batteryGroupDSValueInfoArrayList = new ArrayList<>();

    public ArrayList<BatteryGroupDSValueInfo> getBatteryGroupDSValueInfoArrayList() {
        return batteryGroupDSValueInfoArrayList;
    }
}
