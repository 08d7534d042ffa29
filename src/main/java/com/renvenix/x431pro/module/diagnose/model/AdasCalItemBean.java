/*
 * Describes one calibration item as Gson-mapped fields. The item name, unit, expected value,
 * before value and after value are strings, and the result is an int. Each field has a getter and
 * a setter.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.google.gson.annotations.Expose;

import app.net.BaseModel;

public class AdasCalItemBean extends BaseModel {

    /**
     * 标定项名
     */
    @Expose
    private String item_name;

    /**
     * 标定项单位
     */
    @Expose
    private String unit;

    /**
     * 标定项预期值
     */
    @Expose
    private String dsr_val;

    /**
     * 标定项标定前值
     */
    @Expose
    private String pre_val;

    /**
     * 标定项标定后值
     */
    @Expose
    private String aft_val;

    /**
     * 标定项标定结果
     */
    @Expose
    private int item_rlt;

    public String getAft_val() {
        return aft_val;
    }

    public void setAft_val(String aft_val) {
        this.aft_val = aft_val;
    }

    public String getDsr_val() {
        return dsr_val;
    }

    public void setDsr_val(String dsr_val) {
        this.dsr_val = dsr_val;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    /**
     * item_rlt is a primitive int, so if a parsed JSON object lacks that key the field stays 0
     * rather than null.
     */
    public int getItem_rlt() {
        return item_rlt;
    }

    public void setItem_rlt(int item_rlt) {
        this.item_rlt = item_rlt;
    }

    public String getPre_val() {
        return pre_val;
    }

    public void setPre_val(String pre_val) {
        this.pre_val = pre_val;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
