/*
 * The root of the report tree built for sub_mode 0x02 and passed to the listener's
 * setMStationReportData. It holds an overall check_result text and the list of report groups.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportData extends BasicBean {
    /**
     * The parser sets this field only if its key is present, and does the same for grp_list. A
     * message without those keys leaves the field null.
     */
    private String check_result;
    private List<MStationReportGroupData> grp_list;

    @Override
    public String toString() {
        return "MStationReportData{" +
                "check_result='" + check_result + '\'' +
                ", grp_list=" + grp_list +
                '}';
    }

    public String getCheck_result() {
        return check_result;
    }

    public List<MStationReportGroupData> getGrp_list() {
        return grp_list;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public void setGrp_list(List<MStationReportGroupData> grp_list) {
        this.grp_list = grp_list;
    }

}
