package com.renvenix.x431pro.module.diagnose.model;

import com.google.gson.annotations.Expose;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.BaseModel;

/**
 * Stand-in for the missing ADAS calibration result carried by a diagnosis report: the system and
 * function, the outcome (1 is success), the reason text (a JSON array), the targets, ECU
 * information, the calibration values and the entered parameters.
 */
public class ADASResultInfo extends BaseModel {
    public static class DemData extends BaseModel {
        @Expose
        private String title;
        @Expose
        private String value;
        @Expose
        private String expectedValue;

        public String getTitle() {
            return this.title;
        }

        public String getValue() {
            return this.value;
        }

        public String getExpectedValue() {
            return this.expectedValue;
        }
    }

    @Expose
    private String systemName;
    @Expose
    private String functionName;
    @Expose
    private String adasTypeShow;
    @Expose
    private int result;
    @Expose
    private String adasCalibrationReason;
    @Expose
    private List<String> tar_name;
    @Expose
    private ArrayList<BasicECUInfoBean> ECUInfoList;
    @Expose
    private HashMap<String, List<BasicECUInfoBean>> ecuInfoMap;
    @Expose
    private ArrayList<DemData> arrayList;
    @Expose
    private List<AdasCalItemBean> item_list;
    @Expose
    private List<AdasInputBean> input_list;

    public String getSystemName() {
        return this.systemName;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    public String getAdasTypeShow() {
        return this.adasTypeShow;
    }

    public int getResult() {
        return this.result;
    }

    public String getAdasCalibrationReason() {
        return this.adasCalibrationReason;
    }

    public List<String> getTar_name() {
        return this.tar_name;
    }

    public ArrayList<BasicECUInfoBean> getECUInfoList() {
        return this.ECUInfoList;
    }

    public HashMap<String, List<BasicECUInfoBean>> getEcuInfoMap() {
        return this.ecuInfoMap;
    }

    public ArrayList<DemData> getArrayList() {
        return this.arrayList;
    }

    public List<AdasCalItemBean> getItem_list() {
        return this.item_list;
    }

    public List<AdasInputBean> getInput_list() {
        return this.input_list;
    }
}
