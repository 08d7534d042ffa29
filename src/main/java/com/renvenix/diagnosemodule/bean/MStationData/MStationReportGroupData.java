/*
 * The second level of the report tree. One of these is built for each element of the report's
 * grp_list, and it holds the group label plus the systems listed under it.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportGroupData extends BasicBean {
    private String grp_txt;
    /**
     * Null when the group's JSON has no ds_list key. In the report this key is optional, while in
     * the menu parse it is required.
     */
    private List<MStationReportDSData> ds_list;

    @Override
    public String toString() {
        return "MStationReportGroupData{" +
                "grp_txt='" + grp_txt + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }

    public List<MStationReportDSData> getDs_list() {
        return ds_list;
    }

    public String getGrp_txt() {
        return grp_txt;
    }

    public void setDs_list(List<MStationReportDSData> ds_list) {
        this.ds_list = ds_list;
    }

    public void setGrp_txt(String grp_txt) {
        this.grp_txt = grp_txt;
    }

}
