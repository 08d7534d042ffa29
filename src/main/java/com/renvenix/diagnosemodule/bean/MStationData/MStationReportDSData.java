/*
 * The middle level of the sub_mode 0x02 report tree. Each MStationReportGroupData holds a list of
 * these objects, and each one names a system and carries its report rows.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportDSData extends BasicBean {
    private String sys_name;
    /**
     * Stays null when the system's JSON object has no ds_list key of its own, so callers must
     * check for null before iterating.
     */
    private List<MStationReportItemData> ds_list;

    @Override
    public String toString() {
        return "MStationReportDSData{" +
                "sys_name='" + sys_name + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }

    public List<MStationReportItemData> getDs_list() {
        return ds_list;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setDs_list(List<MStationReportItemData> ds_list) {
        this.ds_list = ds_list;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

}
