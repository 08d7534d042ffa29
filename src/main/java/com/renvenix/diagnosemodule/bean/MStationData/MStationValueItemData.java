/*
 * One reading from a sub_mode 0x01 message: a ds_index key, which the menu items also carry, plus
 * the value and state strings. The parser collects these into a list for the listener's
 * setMStationValueData.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class MStationValueItemData extends BasicBean {
    private int ds_index;
    private String ds_val;
    private String v_state;

    @Override
    public String toString() {
        return "MStationValueItemData{" +
                "ds_index='" + ds_index + '\'' +
                ", ds_val='" + ds_val + '\'' +
                ", v_state='" + v_state + '\'' +
                '}';
    }

    public int getDs_index() {
        return ds_index;
    }

    public String getDs_val() {
        return ds_val;
    }

    public String getV_state() {
        return v_state;
    }

    public void setDs_index(int ds_index) {
        this.ds_index = ds_index;
    }

    public void setDs_val(String ds_val) {
        this.ds_val = ds_val;
    }

    public void setV_state(String v_state) {
        this.v_state = v_state;
    }

}
