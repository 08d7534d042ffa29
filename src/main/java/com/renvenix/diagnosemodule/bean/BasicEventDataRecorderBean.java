/*
 * Holds recorded event data. arrDS lists the data stream items, arrRealTimeValue holds the
 * captured frames, each with its value strings and a time string, and arrDSDisType holds an
 * integer display type for each item. The lists are final and start empty, so callers fill them
 * through their getters.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * EventDataRecorder 对应的数据结构信息
 */

public class BasicEventDataRecorderBean extends BasicBean {
    // 显示方式：列表
    public static int DisType_EDR_SH_LIST = 1;
    // 显示方式：图形
    public static int DisType_EDR_SH_GRAPH = 2;
    private final ArrayList<BasicDataStreamBean> arrDS = new ArrayList<>();
    private final ArrayList<RealDSValue> arrRealTimeValue = new ArrayList<>();
    private final ArrayList<Integer> arrDSDisType = new ArrayList<>();
    /**
     * Holds an overall display mode, such as the list or graph constant above. Its default of 0
     * matches neither constant.
     */
    private int DisType;

    public ArrayList<BasicDataStreamBean> getArrDS() {
        return arrDS;
    }

    public ArrayList<Integer> getArrDSDisType() {
        return arrDSDisType;
    }

    public ArrayList<RealDSValue> getArrRealTimeValue() {
        return arrRealTimeValue;
    }

    public int getDisType() {
        return DisType;
    }

    public void setDisType(int disType) {
        this.DisType = disType;
    }

    /**
     * 记录一次数据
     */
    public static class RealDSValue {
        // 保存实际得到的一帧数据值
        private final ArrayList<String> arrValue = new ArrayList<>();
        private String timeHex;

        public ArrayList<String> getArrValue() {
            return arrValue;
        }

        public String getTime() {
            return timeHex;
        }

        public void setTime(String str) {
            this.timeHex = str;
        }
    }
}
