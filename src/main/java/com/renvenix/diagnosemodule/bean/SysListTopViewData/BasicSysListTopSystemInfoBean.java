package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class BasicSysListTopSystemInfoBean extends BasicSystemStatusBean {
    public static boolean STATUS_NOT_SCAN;
    public static int STATUS_FINISH_NORMAL;
    public static boolean STATUS_FINISH_ABNORMAL;
    public static boolean STATUS_NOT_EQUIP;
    public static boolean STATUS_SCANNED_NO_CHECK_DTC;
    private String systemID = "";
    private String systemName = "";
    private boolean ADASSytem;
    private String systemType = "";
    private int sysTypeSort;
    private ArrayList systemFaultCodeBean = new ArrayList<>();
    private int scanStatus;
    private boolean scanning;
    private String abbrSystem = "";
    private ArrayList selectDataStreamInfoList = new ArrayList<>();

    public String getSystemID() {
        return systemID;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String value) {
        this.systemName = value;
    }

    public boolean isADASSytem() {
        return ADASSytem;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSysTypeSort(int value) {
        this.sysTypeSort = value;
    }

    public boolean isbChoice() {
        return false;
    }

    public void setbChoice(boolean value) {
    }

    public ArrayList getSystemFaultCodeBean() {
        return systemFaultCodeBean;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public boolean isScanning() {
        return scanning;
    }

    public String getSysTypeSort() {
        return sysTypeSort;
    }

    public void setSystemID(String value) {
        this.systemID = value;
    }

    public void setAbbrSystem(String value) {
        this.abbrSystem = value;
    }

    public ArrayList getSelectDataStreamInfoList() {
        return selectDataStreamInfoList;
    }
}
