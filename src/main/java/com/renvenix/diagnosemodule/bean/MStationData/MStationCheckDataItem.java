/*
 * A plain bean for one data-stream item: an integer index and four string fields, each with a
 * getter and setter. toString prints every field and puts the strings in quotes.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class MStationCheckDataItem extends BasicBean {
    /**
     * This is a primitive int, so it defaults to 0 when never set. An item that was never given an
     * index looks the same as one set to index 0.
     */
    private int ds_index;
    private String ds_attr;
    private String ds_name;
    private String ds_unit;
    /**
     * Like the other string fields, this stays null until its setter is called.
     */
    private String ds_val;

    @Override
    public String toString() {
        return "MStationCheckDataItem{" +
                "ds_index=" + ds_index +
                ", ds_attr='" + ds_attr + '\'' +
                ", ds_name='" + ds_name + '\'' +
                ", ds_unit='" + ds_unit + '\'' +
                ", ds_val='" + ds_val + '\'' +
                '}';
    }

    public String getDs_attr() {
        return ds_attr;
    }

    public int getDs_index() {
        return ds_index;
    }

    public String getDs_name() {
        return ds_name;
    }

    public String getDs_unit() {
        return ds_unit;
    }

    public String getDs_val() {
        return ds_val;
    }

    public void setDs_attr(String ds_attr) {
        this.ds_attr = ds_attr;
    }

    public void setDs_index(int ds_index) {
        this.ds_index = ds_index;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public void setDs_unit(String ds_unit) {
        this.ds_unit = ds_unit;
    }

    public void setDs_val(String ds_val) {
        this.ds_val = ds_val;
    }
}
