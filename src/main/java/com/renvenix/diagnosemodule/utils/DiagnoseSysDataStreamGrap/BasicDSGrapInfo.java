/*
 * Describes one system's graphic data stream view. It holds the label that
 * DiagnoseSysDataStreamGrapUtils matches ignoring case, a picture path, a description and the list
 * of clickable data stream regions drawn on that picture.
 */
package com.renvenix.diagnosemodule.utils.DiagnoseSysDataStreamGrap;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/**
 * @Description: 基本的图形数据流信息（对一个系统而言）
 * 包含如下信息：
 * 1. 当前系统的Lab
 * 2. 当前系统位图
 * 3. 当前系统数据流信息数组（每个信息)
 */
public class BasicDSGrapInfo extends BasicBean {

    /**
     * 当前系统的Lab
     */
    private String lbl;

    /**
     * 图片路径
     */
    private String pathPic;

    /**
     * 系统说明
     */
    private String strDescribe = "";

    /**
     * 当前系统数据流信息数组（每个信息)
     */
    private ArrayList<BasicDSGrapOperateInfo> arrOperateData = new ArrayList<>();


    public ArrayList<BasicDSGrapOperateInfo> getArrOperateData() {
        return arrOperateData;
    }

    public String getLbl() {
        return lbl;
    }

    public String getPathPic() {
        return pathPic;
    }

    public String getStrDescribe() {
        return strDescribe;
    }

    public void setArrOperateData(ArrayList<BasicDSGrapOperateInfo> arrOperateData) {
        // Replaces the list reference; passing null leaves the getter returning null instead of an
        // empty list.
        this.arrOperateData = arrOperateData;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public void setPathPic(String pathPic) {
        this.pathPic = pathPic;
    }

    public void setStrDescribe(String strDescribe) {
        this.strDescribe = strDescribe;
    }
}
