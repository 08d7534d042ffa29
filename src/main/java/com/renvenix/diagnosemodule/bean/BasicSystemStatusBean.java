package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicSystemStatusBean extends BasicBean {
    private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<>();
    private String systemName = "";
    private String systemID = "";
    private int currentNum;
    private boolean hasSpecialFunction;
    private boolean isAdd;
    private boolean adasSystem;
    private ArrayList<BasicECUInfoBean> systemECUInfoBean = new ArrayList<>();
    private String systemUUID = "";
    private boolean cleared;
    private ArrayList<ArrayList<BasicProFaultCodeBean>> lstProDTCForClearBefore2After = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> merginFaultCodesList = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> pre_faultCodesList = new ArrayList<>();
    private ArrayList<BasicSelectMenuBean> selectDataStreamInfoList = new ArrayList<>();
    private int isNew;
    private ArrayList<BasicDataStreamBean> dataStreamInfoList = new ArrayList<>();
    private boolean ADASSytem;
    private String systemType = "";

    public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
        return systemFaultCodeBean;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemID() {
        return systemID;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public boolean isHasSpecialFunction() {
        return hasSpecialFunction;
    }

    public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> value) {
        this.systemFaultCodeBean = value;
    }

    public void setSystemID(String value) {
        this.systemID = value;
    }

    public void setSystemName(String value) {
        this.systemName = value;
    }

    public void setIsAdd(boolean value) {
        this.isAdd = value;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public boolean isAdasSystem() {
        return adasSystem;
    }

    public ArrayList<BasicECUInfoBean> getSystemECUInfoBean() {
        return systemECUInfoBean;
    }

    public String getSystemUUID() {
        return systemUUID;
    }

    public boolean isCleared() {
        return cleared;
    }

    public ArrayList<ArrayList<BasicProFaultCodeBean>> getLstProDTCForClearBefore2After() {
        return lstProDTCForClearBefore2After;
    }

    public ArrayList<BasicFaultCodeBean> getMerginFaultCodesList() {
        return merginFaultCodesList;
    }

    public ArrayList<BasicFaultCodeBean> getPre_faultCodesList() {
        return pre_faultCodesList;
    }

    public ArrayList<BasicSelectMenuBean> getSelectDataStreamInfoList() {
        return selectDataStreamInfoList;
    }

    public int getIsNew() {
        return isNew;
    }

    public ArrayList<BasicDataStreamBean> getDataStreamInfoList() {
        return dataStreamInfoList;
    }

    public void setCleared(boolean value) {
        this.cleared = value;
    }

    public void setSystemUUID(String value) {
        this.systemUUID = value;
    }

    public void setDataStreamInfoList(ArrayList<BasicDataStreamBean> value) {
        this.dataStreamInfoList = value;
    }

    public boolean isADASSytem() {
        return ADASSytem;
    }

    public String getSystemType() {
        return systemType;
    }
}
