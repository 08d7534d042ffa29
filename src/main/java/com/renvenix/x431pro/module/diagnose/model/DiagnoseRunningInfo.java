package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class DiagnoseRunningInfo implements Serializable {
    private String serialNum = "";
    private String softPackageid = "";
    private String softVersion = "";
    private String carSoftName = "";
    private int datastreamSelectIndex;
    private int menuSelectIndex;
    private int diagnoseStatue;
    private boolean datastreamRecord;
    private String areaID = "";
    private String softLan = "";
    private boolean diagnoseH5Running;
    /** While the software sends the EP (emission) data stream of a driving cycle. */
    private boolean EPDatastream;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String value) {
        serialNum = value;
    }

    public String getSoftPackageid() {
        return softPackageid;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getCarSoftName() {
        return carSoftName;
    }

    private int dataStreamJumpType;
    private int dataStreamCount;
    private String subTitle = "";

    public int getDataStreamSelectJumpType() {
        return dataStreamJumpType;
    }

    public void setDataStreamJumpType(int value) {
        this.dataStreamJumpType = value;
    }

    public void setDataStreamCount(int value) {
        this.dataStreamCount = value;
    }

    public void setSubTitle(String value) {
        this.subTitle = value;
    }

    public void setDatastreamSelectIndex(int value) {
        this.datastreamSelectIndex = value;
    }

    public int getMenuSelectIndex() {
        return menuSelectIndex;
    }

    public void setMenuSelectIndex(int value) {
        this.menuSelectIndex = value;
    }

    public int getDiagnoseStatue() {
        return diagnoseStatue;
    }

    public boolean isDatastreamRecord() {
        return datastreamRecord;
    }

    public void setCarSoftName(String value) {
        this.carSoftName = value;
    }

    public void setSoftPackageid(String value) {
        this.softPackageid = value;
    }

    public void setAreaID(String value) {
        this.areaID = value;
    }

    public void setSoftLan(String value) {
        this.softLan = value;
    }

    public void setDiagnoseH5Running(boolean value) {
        this.diagnoseH5Running = value;
    }

    public void setDiagnoseStatue(int value) {
        this.diagnoseStatue = value;
    }

    public void setSoftVersion(String value) {
        this.softVersion = value;
    }

    public boolean isEPDatastream() {
        return EPDatastream;
    }

    public void setEPDatastream(boolean value) {
        this.EPDatastream = value;
    }
}
