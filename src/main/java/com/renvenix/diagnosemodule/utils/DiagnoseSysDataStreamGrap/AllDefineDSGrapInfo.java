/*
 * Holds the full list of per-system graphic data stream configurations, the single object that the
 * configuration JSON is parsed into.
 */
package com.renvenix.diagnosemodule.utils.DiagnoseSysDataStreamGrap;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/**
 * @Description: 所有设定的数据流图形配置信息
 */
public class AllDefineDSGrapInfo extends BasicBean {

    /**
     * 所有设定的数据流图形配置信息数组
     */
    private ArrayList<BasicDSGrapInfo> DSGrapInfos = new ArrayList<>();

    public ArrayList<BasicDSGrapInfo> getArrData() {
        return DSGrapInfos;
    }

    public void setArrData(ArrayList<BasicDSGrapInfo> arrData) {
        // The list reference is replaced outright rather than copied into the existing list.
        DSGrapInfos = arrData;
    }
}
