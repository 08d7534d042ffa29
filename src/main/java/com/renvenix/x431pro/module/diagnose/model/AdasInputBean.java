/*
 * Holds one named input with its unit and value, all as strings. Gson maps them by field name. The
 * fields are public and also have accessors, so callers may write them either way.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.google.gson.annotations.Expose;

import app.net.BaseModel;

public class AdasInputBean extends BaseModel {
    /**
     * 输入项名称
     */
    @Expose
    public String inp_name;

    /**
     * 输入项单位
     */
    @Expose
    public String inp_unit;

    /**
     * 输入项值
     */
    @Expose
    public String inp_val;


    public String getInp_name() {
        return inp_name;
    }

    public void setInp_name(String inp_name) {
        this.inp_name = inp_name;
    }

    public String getInp_unit() {
        return inp_unit;
    }

    public void setInp_unit(String inp_unit) {
        this.inp_unit = inp_unit;
    }

    public String getInp_val() {
        return inp_val;
    }

    public void setInp_val(String inp_val) {
        this.inp_val = inp_val;
    }

    /**
     * The labels (input_name, input_value, input_unit) differ from the field names, and value is
     * printed before unit, so the log text does not match the JSON keys.
     */
    @Override
    public String toString() {
        return "InputBean{" +
                "input_name='" + inp_name + '\'' +
                ", input_value='" + inp_val + '\'' +
                ", input_unit='" + inp_unit + '\'' +
                '}';
    }
}
