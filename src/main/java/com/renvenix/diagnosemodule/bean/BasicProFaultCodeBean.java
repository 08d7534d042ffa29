package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A public class of BasicProFaultCodeBean.
 */
public class BasicProFaultCodeBean extends BasicBean {
    /**
     * A ArrayList<BasicFaultCodeBean> of arrDTC.
     */
    private ArrayList<BasicFaultCodeBean> arrDTC;
    /**
     * A String of scan_path.
     */
    private String scan_path;
    /**
     * A boolean of single system.
     */
    private boolean isSingleSys;
    /**
     * A boolean of clear fault code.
     */
    private boolean isAfterClearDTC;
    /**
     * A boolean of clear DTC.
     */
    private boolean isMenuClickClearDTC;
    /**
     * time
     */
    private long time;
    /**
     * These defaults keep getArrDTC and getScan_path non-null until a setter passes null. Time
     * starts at -1 and all three flags start false.
     */
    public BasicProFaultCodeBean() {
        this.isSingleSys = false;
        this.isAfterClearDTC = false;
        this.isMenuClickClearDTC = false;
        this.time = -1;
        this.scan_path = "";
        this.arrDTC = new ArrayList<>();
    }

    /**
     * Get the value of arrDTC
     *
     * @return the arrDTC
     */
    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // bean.
        return this.arrDTC;
    }


    /**
     * Get the value of scan_path
     *
     * @return the scan_path
     */
    public String getScan_path() {
        return this.scan_path;
    }

    /**
     * Returns -1 until setTime is called.
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns whether this is after clearing DTC.
     *
     * @return the value of isAfterClearDTC
     */
    public boolean isAfterClearDTC() {
        return this.isAfterClearDTC;
    }

    /**
     * Returns whether clear DTC was clicked in the menu.
     */
    public boolean isMenuClickClearDTC() {
        return isMenuClickClearDTC;
    }

    public boolean isSingleSys() {
        return this.isSingleSys;
    }

    /**
     * Set the isAfterClearDTC.
     *
     * @param isAfterClearDTC the value of isAfterClearDTC
     */
    public void setAfterClearDTC(boolean isAfterClearDTC) {
        this.isAfterClearDTC = isAfterClearDTC;
    }

    /**
     * Set the arrDTC.
     *
     * @param arrDTC the value of arrDTC
     */
    public void setArrDTC(ArrayList<BasicFaultCodeBean> arrDTC) {
        // Keeps the caller's list reference rather than a copy. Passing null here makes getArrDTC
        // return null.
        this.arrDTC = arrDTC;
    }

    /**
     * Set the isMenuClickClearDTC.
     *
     * @param isMenuClickClearDTC the value of isMenuClickClearDTC
     */
    public void setMenuClickClearDTC(boolean isMenuClickClearDTC) {
        this.isMenuClickClearDTC = isMenuClickClearDTC;
    }

    /**
     * Set the scan_path.
     *
     * @param scan_path the value of scan_path
     */
    public void setScan_path(String scan_path) {
        // A null stored here replaces the "" default and is returned as is by getScan_path.
        this.scan_path = scan_path;
    }

    /**
     * Set the isSingleSys.
     *
     * @param isSingleSys the value of isSingleSys
     */
    public void setSingleSys(boolean isSingleSys) {
        this.isSingleSys = isSingleSys;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
