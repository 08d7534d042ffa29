/*
 * Holds one menu group parsed from a sub_mode 0x00 message. It keeps the group's grp_txt label and
 * the data-stream entries listed under that group. MStationTestUtil collects these objects in
 * menuList and passes that list to the listener.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationAttrData extends BasicBean {
    private String grpText;
    /**
     * This is a new list for each group while parsing runs. It stays null until setDs_list is
     * called.
     */
    private List<MStationAttrItemData> ds_list;

    @Override
    public String toString() {
        return "MStationAttrData{" +
                "grpText='" + grpText + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }

    public List<MStationAttrItemData> getDs_list() {
        return ds_list;
    }

    public String getGrpText() {
        return grpText;
    }

    public void setDs_list(List<MStationAttrItemData> ds_list) {
        this.ds_list = ds_list;
    }

    public void setGrpText(String grpText) {
        this.grpText = grpText;
    }

}
