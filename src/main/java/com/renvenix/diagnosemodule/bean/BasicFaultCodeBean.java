package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicFaultCodeBean extends BasicBean {
    public static final int FAULTCODE_CLEAR = 0;
    public static final int FAULTCODE_NEW = 1;
    public static final int FAULTCODE_BOTH_HAVE = 2;
    private String title = "";
    private String context = "";
    private String status = "";
    private String id = "";
    private int rep_state;
    private int staus_forCompare;
    private boolean showISO;
    private String titleISO = "";
    private String contextISO = "";
    private boolean choiced;
    private boolean canChangeISO;
    private int speechFunctionId;
    private String help = "";
    private String translateContent = "";
    private boolean noDTC;
    private String sysIDForEP = "";
    private String probable_repair_info = "";
    private String preStatus = "";
    private ArrayList<BasicDataStreamBean> dataStreamInfoList = new ArrayList<>();
    /** The buttons (SysListTopViewUtils.SS_TCODE_* bits) the vehicle software offers for this code. */
    private int dtcBtnType;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public int getDtcBtnType() {
        return dtcBtnType;
    }

    public int getRep_state() {
        return rep_state;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setContext(String value) {
        this.context = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public int getstaus_forCompare() {
        return staus_forCompare;
    }

    public boolean isShowISO() {
        return showISO;
    }

    public String getTitleISO() {
        return titleISO;
    }

    public String getContextISO() {
        return contextISO;
    }

    public boolean isChoiced() {
        return choiced;
    }

    public boolean hasFreeze() {
        return dataStreamInfoList != null && !dataStreamInfoList.isEmpty();
    }

    public boolean isCanChangeISO() {
        return canChangeISO;
    }

    public void setShowISO(boolean value) {
        this.showISO = value;
    }

    public int getSpeechFunctionId() {
        return speechFunctionId;
    }

    public void setSpeechFunctionId(int value) {
        this.speechFunctionId = value;
    }

    public String getHelp() {
        return help;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public boolean isNoDTC() {
        return noDTC;
    }

    public String getSysIDForEP() {
        return sysIDForEP;
    }

    public String getProbable_repair_info() {
        return probable_repair_info;
    }

    public String getPreStatus() {
        return preStatus;
    }

    public void setId(String value) {
        this.id = value;
    }

    public ArrayList<BasicDataStreamBean> getDataStreamInfoList() {
        return dataStreamInfoList;
    }

    public void setProbable_repair_info(String value) {
        this.probable_repair_info = value;
    }

    public void setstaus_forCompare(int value) {
        this.staus_forCompare = value;
    }

    public void CopyDTCValue(BasicFaultCodeBean other) {
        title = other.title;
        context = other.context;
        status = other.status;
        id = other.id;
        help = other.help;
        titleISO = other.titleISO;
        contextISO = other.contextISO;
        sysIDForEP = other.sysIDForEP;
        preStatus = other.preStatus;
        dataStreamInfoList = other.dataStreamInfoList;
    }

    public static class isEqualCod implements Serializable {
    }
}
