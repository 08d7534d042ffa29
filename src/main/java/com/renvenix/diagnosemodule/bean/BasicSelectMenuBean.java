package com.renvenix.diagnosemodule.bean;

/**
 * A public class of BasicSelectMenuBean.
 */
public class BasicSelectMenuBean extends BasicBean {
    /**
     * A int of diagSn sn.
     */
    public int diagSn;
    /**
     * A int of ds_lbl.
     */
    public int ds_lbl;
    /**
     * A int of num.
     */
    public int num;
    /**
     * A String of id.
     */
    public String id;
    /**
     * A String of sysAbbr.
     */
    public String sysAbbr;
    /**
     * A String of sys_id.
     */
    public String sys_id;
    /**
     * A String of sys title
     */
    public String title;
    /**
     * A String of sys unit
     */
    public String unit;
    /**
     * A boolean of sys check
     */
    public boolean check;
    /**
     * 序列号
     */
    private static final long serialVersionUID = 3779940643081635150L;

    /**
     * Only num, check and diagSn get explicit values here, with diagSn starting at -1. ds_lbl
     * stays 0 and every String field stays null until set. All fields are public, so they can also
     * change without going through the setters.
     */
    public BasicSelectMenuBean() {
        this.num = 0;
        this.check = false;
        this.diagSn = -1;
    }

    /**
     * Get the value of diagSn
     *
     * @return the diagSn
     */
    public int getDiagSn() {
        // Returns -1 unless diagSn has been set, either through setDiagSn or by writing the public
        // field.
        return this.diagSn;
    }

    /**
     * Get the value of ds_lbl
     *
     * @return the ds_lbl
     */
    public int getDs_lbl() {
        return this.ds_lbl;
    }

    /**
     * Get the value of id
     *
     * @return the id
     */
    public String getId() {
        // Null until set. None of the String getters here substitutes a default.
        return this.id;
    }

    /**
     * Get the value of num
     *
     * @return the num
     */
    public int getNum() {
        return this.num;
    }

    /**
     * Get the value of sysAbbr
     *
     * @return the sysAbbr
     */
    public String getSysAbbr() {
        return this.sysAbbr;
    }

    /**
     * Get the value of sys_id
     *
     * @return the sys_id
     */
    public String getSys_id() {
        return this.sys_id;
    }

    /**
     * Get the value of title
     *
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Get the value of unit
     *
     * @return the unit
     */
    public String getUnit() {
        return this.unit;
    }

    /**
     * Get the select state
     *
     * @return the check
     */
    public boolean isCheck() {
        // False until setCheck is called or the public field is written.
        return this.check;
    }

    /**
     * Set the check.
     *
     * @param check the value of check
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Set the diagSn.
     *
     * @param diagSn the value of diagSn
     */
    public void setDiagSn(int diagSn) {
        this.diagSn = diagSn;
    }

    /**
     * Set the ds_lbl.
     *
     * @param ds_lbl the value of ds_lbl
     */
    public void setDs_lbl(int ds_lbl) {
        this.ds_lbl = ds_lbl;
    }

    /**
     * Set the id.
     *
     * @param id the value of id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set the num.
     *
     * @param num the value of num
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Set the sysAbbr.
     *
     * @param sysAbbr the value of sysAbbr
     */
    public void setSysAbbr(String sysAbbr) {
        this.sysAbbr = sysAbbr;
    }

    /**
     * Set the sys_id.
     *
     * @param sys_id the value of sys_id
     */
    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    /**
     * Set the title.
     *
     * @param title the value of title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set the unit.
     *
     * @param unit the value of unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

}
