/*
 * The leaf row of a sub_mode 0x02 report: one reading with its attribute code, name, unit, value,
 * state and range. Every field is kept as a string, exactly as read from the JSON.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class MStationReportItemData extends BasicBean {
    /**
     * This class has no ds_index field, so nothing in a report row links it back to a menu entry.
     * Only its position in the parent list orders it.
     */
    private String ds_attr;
    private String ds_name;
    private String ds_unit;
    private String ds_val;
    /**
     * The parser reads all six keys of a row with getString, including v_range. If any key is
     * missing it throws JSONException, the whole report parse is abandoned, and the listener gets
     * nothing.
     */
    private String v_state;
    private String v_range;

    @Override
    public String toString() {
        return "MStationReportItemData{" +
                "ds_attr='" + ds_attr + '\'' +
                ", ds_name='" + ds_name + '\'' +
                ", ds_unit='" + ds_unit + '\'' +
                ", ds_val='" + ds_val + '\'' +
                ", v_state='" + v_state + '\'' +
                ", v_range='" + v_range + '\'' +
                '}';
    }

    public String getDs_attr() {
        return ds_attr;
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

    public String getV_range() {
        return v_range;
    }

    public String getV_state() {
        return v_state;
    }

    public void setDs_attr(String ds_attr) {
        this.ds_attr = ds_attr;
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

    public void setV_range(String v_range) {
        this.v_range = v_range;
    }

    public void setV_state(String v_state) {
        this.v_state = v_state;
    }
}
