/*
 * Holds a flow chart's title and two lists of BasicFlowChartData, one for buttons and one for
 * nodes. The lists start empty and are filled through their getters.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * 流程图信息
 */

public class BasicFlowChartBean extends BasicBean {
    // 流程图按钮信息
    private final ArrayList<BasicFlowChartData> arrBtn = new ArrayList<>();
    // 流程图节点信息
    private final ArrayList<BasicFlowChartData> arrFlowPoint = new ArrayList<>();
    private String title;

    public ArrayList<BasicFlowChartData> getArrBtn() {
        return arrBtn;
    }

    public ArrayList<BasicFlowChartData> getArrFlowPoint() {
        return arrFlowPoint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
