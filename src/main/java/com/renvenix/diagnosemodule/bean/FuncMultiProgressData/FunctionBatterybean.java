/*
 * Holds battery diagnostic results for one function: a list of per-group battery beans, several
 * lists of info beans, a count and a type code. The group list and the voltage/temperature list
 * are final and have only getters, so callers fill them by adding to the list they get back. The
 * base, warning, package and all-info lists can also be replaced whole through setters. Every
 * getter returns the field's own list object, so changes made through it are visible here.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionBatterybean extends FunctionBasicBean {

    private final ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayList = new ArrayList<FunctionGroupBatterybean>();
    private ArrayList<FunctionBatteryInfoBean> baseInfoArrayList = new ArrayList<FunctionBatteryInfoBean>();
    private ArrayList<FunctionBatteryInfoBean> warnInfoArrayList = new ArrayList<FunctionBatteryInfoBean>();
    private ArrayList<FunctionBatteryInfoBean> pkgInfoArrayList = new ArrayList<FunctionBatteryInfoBean>();
    private ArrayList<FunctionBatteryInfoBean> allInfoArrayList = new ArrayList<FunctionBatteryInfoBean>();
    private int cnts;
    /**
     * Stays -1 until setS_type stores another value; nothing in this class derives it from the
     * lists.
     */
    private int s_type = -1;

    private final ArrayList<FunctionBatteryInfoBean> voltage_temperature_InfoArrayList = new ArrayList<FunctionBatteryInfoBean>();

    public ArrayList<FunctionBatteryInfoBean> getAllInfoArrayList() {
        return allInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getBaseInfoArrayList() {
        return baseInfoArrayList;
    }

    public int getCnts() {
        return this.cnts;
    }

    public ArrayList<FunctionGroupBatterybean> getFunctionGroupBatterybeanArrayList() {
        return functionGroupBatterybeanArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getPkgInfoArrayList() {
        return this.pkgInfoArrayList;
    }

    public int getS_type() {
        return this.s_type;
    }

    public ArrayList<FunctionBatteryInfoBean> getVoltage_temperature_InfoArrayList() {
        return this.voltage_temperature_InfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getWarnInfoArrayList() {
        return warnInfoArrayList;
    }

    /**
     * Keeps the caller's list itself, so later getAllInfoArrayList calls return that same object
     * and edits on either side are shared; the other list setters work the same way.
     */
    public void setAllInfoArrayList(ArrayList<FunctionBatteryInfoBean> allInfoArrayList) {
        this.allInfoArrayList = allInfoArrayList;
    }

    public void setBaseInfoArrayList(ArrayList<FunctionBatteryInfoBean> baseInfoArrayList) {
        this.baseInfoArrayList = baseInfoArrayList;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public void setPkgInfoArrayList(ArrayList<FunctionBatteryInfoBean> pkgInfoArrayList) {
        this.pkgInfoArrayList = pkgInfoArrayList;
    }

    public void setS_type(int s_type) {
        this.s_type = s_type;
    }

    public void setWarnInfoArrayList(ArrayList<FunctionBatteryInfoBean> warnInfoArrayList) {
        this.warnInfoArrayList = warnInfoArrayList;
    }
}
